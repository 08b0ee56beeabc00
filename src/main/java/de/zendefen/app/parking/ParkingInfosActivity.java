/*
 * Navigation-drawer screen for parking information. It places a ParkingFragment in its content
 * container and marks the parking entry as selected in the drawer.
 */
package de.zendefen.app.parking;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.navigation.NavigationDrawerActivity;

public final class ParkingInfosActivity extends NavigationDrawerActivity {

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the fragment manager restores the earlier fragment from saved state, so
        // replacing it again would build a second instance.
        if (savedInstanceState == null) {
            ParkingFragment pFragment = new ParkingFragment();
            // Puts the parking fragment into contentContainer on first creation.
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentContainer, pFragment);
            fragmentTransaction.commit();
        }
    }

    @Override 
    protected int getSelectedNavigationId() {
        return R.id.nav_parking_infos;
    }
}
