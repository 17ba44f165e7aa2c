package com.syvolor.common.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvolor.common.attrs.Tools;
import com.syvolor.common.listener.ActivityResultListener;
import com.syvolor.common.net.state.NetworkState;

/**
 * Base of every screen. Java, so that subclasses may override onNetworkStatusChanged with a
 * Context or a Context? parameter, and read the tools as tools or getTools().
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final Tools tools = new Tools();

    /**
     * The last state passed to onNetworkStatusChanged; null until the first report, so the first
     * check after onResume always reports.
     */
    private Boolean lastConnected = null;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reportNetworkStatus();
        }
    };

    public Tools getTools() {
        return tools;
    }

    /**
     * Called with the connection state when it is first known after onResume and on every change
     * while the screen is resumed.
     */
    public abstract void onNetworkStatusChanged(Context context, boolean isConnected);

    /**
     * Receives failures this base catches. Does nothing unless overridden.
     */
    public void onException(Throwable e) {
    }

    /**
     * Every screen starts in the language stored by the app's LocaleManager.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(BaseApp.getLocaleManager().setLocale(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            onException(e);
        }
        // The connectivity broadcast is not always delivered on registration, so the current
        // state is checked here as well.
        reportNetworkStatus();
    }

    @Override
    protected void onPause() {
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            onException(e);
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this instanceof ActivityResultListener) {
            ((ActivityResultListener) this).onActivityResultCallback(requestCode, resultCode, data);
        }
    }

    private void reportNetworkStatus() {
        boolean connected = NetworkState.isConnectingToInternet(this);
        if (lastConnected == null || lastConnected != connected) {
            lastConnected = connected;
            onNetworkStatusChanged(this, connected);
        }
    }
}
