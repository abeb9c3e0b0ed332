/*
 * Declares a presenter's start and the attaching and detaching of its view.
 */
package app.mvp;

public interface Presenter {
    void start();

    void attachView(LifecycleView view);

    void detachView();
}
