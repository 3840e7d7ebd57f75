package banner;

public final class PriceBoxHolder {
}
