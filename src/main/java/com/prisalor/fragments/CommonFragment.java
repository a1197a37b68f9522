/*
 * Abstract base for fragments: onCreateView inflates the layout that getLayoutId names and keeps
 * its root and the view with id titleTextView in protected fields for subclasses. It also gives
 * subclasses the host activity and that activity's intent.
 */
package com.prisalor.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalor.layout.R;

/**
 * Base of the fragments: inflates the layout and finds its title
 */
public abstract class CommonFragment extends Fragment {

	protected ViewGroup root;
	protected TextView titleTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		root = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
		titleTextView = root.findViewById(R.id.titleTextView);
		return root;
	}

	protected abstract void initViews(ViewGroup root);

	protected abstract int getLayoutId();

	protected Intent getIntent() {
		return getActivity().getIntent();
	}

	protected Activity getHoldActivity() {
		return getActivity();
	}
}
