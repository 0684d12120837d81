/*
 * Shows who is logged in and their VIP state from the saved preferences, re-reading them each time
 * the page becomes visible, so a login or payment done elsewhere shows up on return. initView must
 * have found the four views before showUser can fill them, and the two clickable views hand off to
 * goLogin and openVip.
 */
package com.valrobex.fonts.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrobex.fonts.R;
import com.valrobex.fonts.base.BaseFragment;
import com.valrobex.fonts.db.PreferencesUtils;

/**
 * 我的: the saved phone (or "not logged in"), a login entry while logged out, the VIP state and the
 * open-VIP entry. The texts are refreshed whenever the page comes back (resume or shown again).
 */
public class MinFragment extends BaseFragment {
    private TextView min_phone_tv;
    private TextView min_login_tv;
    private TextView min_vip_tv;
    private TextView min_open_vip_tv;

    @Override
    protected int initRootView() {
        return R.layout.fragment_min;
    }

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected void initView() {
        // requireView throws if the fragment has no view yet, so this relies on initView running
        // after the view is created.
        View root = requireView();
        min_phone_tv = root.findViewById(R.id.min_phone_tv);
        min_login_tv = root.findViewById(R.id.min_login_tv);
        min_vip_tv = root.findViewById(R.id.min_vip_tv);
        min_open_vip_tv = root.findViewById(R.id.min_open_vip_tv);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initListener() {
        min_login_tv.setOnClickListener(this);
        min_open_vip_tv.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment again does not call onResume, so this covers pages switched
        // with hide and show.
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        // Views are null until initView has run.
        if (min_phone_tv == null) {
            return;
        }
        // An empty token, the saved default, means logged out; the phone is shown only while a
        // token exists.
        boolean loggedIn = !PreferencesUtils.getU_TOKEN().isEmpty();
        if (loggedIn) {
            min_phone_tv.setText(PreferencesUtils.getU_Phone());
        } else {
            min_phone_tv.setText(R.string.min_not_login);
        }
        // Logged in, the login entry is removed from the layout with GONE rather than just made
        // invisible.
        min_login_tv.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // Only "1" shows VIP opened; the missing-value default "0" shows not opened.
        min_vip_tv.setText("1".equals(PreferencesUtils.getIsVip()) ? R.string.min_vip_opened : R.string.min_vip_not_opened);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.min_login_tv:
                goLogin();
                break;
            case R.id.min_open_vip_tv:
                openVip();
                break;
        }
    }
}
