/*
 * Shows how many parking lots are full and how many are free, each number paired with a label in
 * the right plural form. The constructor looks up the four text views once. updateCounts then
 * recounts from a list and rewrites the numbers and the labels.
 */
package de.zendefen.app.parking;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.parking.ParkingLot;
import de.zendefen.app.ui.recycler.ShadowItemDecoration;

import java.util.List;

public class ParkingCountViewHolder extends ShadowItemDecoration {

    private TextView fullCountView;
    private TextView freeCountView;

    private TextView occupiedLabel;
    private TextView freeLabel;

    public ParkingCountViewHolder(View itemView) {
        super(itemView, false, 0.5f, 10, 1);

        fullCountView = (TextView) itemView.findViewById(R.id.txtCountFull);
        freeCountView = (TextView) itemView.findViewById(R.id.txtCountFree);

        freeLabel = (TextView) itemView.findViewById(R.id.lblFreieParkhaueser);
        occupiedLabel = (TextView) itemView.findViewById(R.id.lblBelegteParkhaueser);
    }

    /**
     * A lot counts as full only when its calculated status is Closed, and every other status
     * counts as free. For example, lots with Closed, Open and NearClosed give a full count of 1
     * and a free count of 2. A null or empty list still writes 0 and 0.
     */
    public void updateCounts(Context ctx, List<ParkingLot> parkingList) {
        int fullCount = 0;
        int freeCount = 0;

        if (parkingList != null && !parkingList.isEmpty()) {

            for (int i = 0; i < parkingList.size(); i++) {
                ParkingLot p = parkingList.get(i);

                if(p.getCalcstatus() == ParkingLot.Status.Closed) {
                    fullCount++;
                } else {
                    freeCount++;
                }
            }
        }


        // getQuantityString picks the plural form from the count, so 1 and 2 can get different
        // label wording.
        freeLabel.setText(ctx.getResources().getQuantityString(R.plurals.freie_parkhaeuser, freeCount));
        occupiedLabel.setText(ctx.getResources().getQuantityString(R.plurals.belegte_parkhaeuser, fullCount));

        fullCountView.setText(String.valueOf(fullCount));
        freeCountView.setText(String.valueOf(freeCount));
    }
}
