package app.mvp;

/**
 * A view that a Presenter is attached to while it is shown.
 */
public interface LifecycleView {
}
