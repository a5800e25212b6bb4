package com.drasato.planapp.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drasato.planapp.R;

/**
 * Sets the content view that the subclass names and binds its views with ButterKnife.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewID());
        unbinder = ButterKnife.bind(this);
    }

    public abstract int getContentViewID();

    public void makeToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new view holding the loading indicator (view_loading), for a list to show while it loads.
     */
    public View getLoadingView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
