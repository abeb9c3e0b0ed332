/*
 * BaseFragment calls attachView after the view is created, onStart on start, and detachView before
 * the view is destroyed.
 */
package mvp;

public interface BasePresenter {
	void onStart();

	void attachView(BaseView view);

	void detachView();
}
