package com.miderex.hire.customCamera.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses receive the created view here, after the base onViewCreated has run.
        setUp(view);
    }

    /**
     * Called after the view of the fragment is created. We use this instead {@link Fragment#onViewCreated(View, Bundle)}
     * @param view The created {@link View}
     */
    public abstract void setUp(View view);
}
