package mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that hands its presenter the lifecycle of its view.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

	public abstract BasePresenter getPresenter();

	/**
	 * Applies the theme to the views; called once the view exists.
	 */
	public void applyTheme() {
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getPresenter().attachView(this);
		applyTheme();
	}

	@Override
	public void onStart() {
		super.onStart();
		getPresenter().onStart();
	}

	@Override
	public void onDestroyView() {
		getPresenter().detachView();
		super.onDestroyView();
	}
}
