/*
 * A WorkManager worker that looks up the state of the device's last known location and checks it
 * against the banned_states resource array. It succeeds only when that state is in the list, with
 * the state name as output under "banned_state". Every other outcome is failure: no location, no
 * address, a state not in the list, missing location permission, or a geocoder I/O error.
 */
package com.selnerel.exchange22.Extras;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selnerel.exchange22.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

// The unique work "address" (HomeActivity): the state of the device's last known location, when it is banned.
public class AddressWorker extends Worker {

    public AddressWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Asks each enabled provider in turn and keeps the first non-null last known location.
            // Later providers are skipped once one is found. No fresh fix is requested.
            for (String provider : locationManager.getProviders(true)) {
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
            // No cached location from any provider ends the work as a failure.
            if (location == null) {
                return Result.failure();
            }
            // Reverse geocoding asks for at most one address, and only its admin area (the state)
            // is used.
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                String state = addresses.get(0).getAdminArea();
                // The comparison is an exact string match against the resource array, so the names
                // in banned_states must be spelled as the geocoder returns them.
                if (Arrays.asList(context.getResources().getStringArray(R.array.banned_states)).contains(state)) {
                    return Result.success(new Data.Builder().putString("banned_state", state).build());
                }
            }
        } catch (SecurityException | IOException e) {
            return Result.failure();
        }
        // Reached when there is no address or the state is not in the list, so success always
        // carries a banned state.
        return Result.failure();
    }
}
