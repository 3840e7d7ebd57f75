package series;

public class SeriesService {
}
