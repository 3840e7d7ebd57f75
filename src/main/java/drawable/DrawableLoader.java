package drawable;

public final class DrawableLoader {
}
