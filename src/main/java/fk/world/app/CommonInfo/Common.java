package fk.world.app.CommonInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fk.world.app.R;

public class Common {

    // The news service, read at each load; a run or test points it at the stand-in.
    public static String Base_Url = "http://localhost:8080/";

    // The country the news pages load, one of CountryFragment's codes
    public static String Init_Country = "US";

    // The news service's category names
    public static final String General = "general";
    public static final String Entertainment = "entertainment";
    public static final String Health = "health";
    public static final String Sport = "sports";

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void NoInternetDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_internet)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
