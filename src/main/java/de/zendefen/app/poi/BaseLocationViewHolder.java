/*
 * Renders one BaseLocation row in a RecyclerView. The constructor binds the views through
 * ButterKnife and prepares a density-scaled icon size and green and red tint filters. bind then
 * fills the title, description, business-hours badge, type icon, distance and image. The holder
 * keeps the bound location and the device position, so setCurrentLocation can later refresh only
 * the distance text without rebinding. Images load through Glide, either from the location's image
 * URL or from a placeholder resource, and a progress view is hidden once loading ends.
 */
package de.zendefen.app.poi;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.glide.GlideUrlBuilder;
import de.zendefen.app.model.BaseLocation;
import de.zendefen.app.util.DistanceFormatter;
import de.zendefen.app.util.StringUtils;

public class BaseLocationViewHolder<T extends BaseLocation> extends RecyclerView.ViewHolder {
    @BindView(R.id.btnBusinessHours)
    TextView btnBusinessHours;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.imageContainer)
    View imageContainer;
    @BindView(R.id.imageProgress)
    View imageProgress;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.txtSubtitle)
    TextView subtitle;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    /**
     * The row's item, set only by bind. updateDistanceIcon dereferences it, which holds because
     * bind is its only caller and assigns it first.
     */
    private T location;
    /**
     * May be null, in which case updateDistanceText clears the distance instead of formatting it.
     */
    private Location currentLocation;
    /**
     * True, if distances should be shown. False otherwise.
     */
    private boolean distanceVisible = true;
    /**
     * Starts as a size in dp and is overwritten in the constructor with the pixel value, so after
     * construction it always holds pixels.
     */
    private int imageSizePx = 24;

    /**
     * Fixed per holder; when false, bind empties the image and hides its container on every bind.
     */
    private final boolean showImages;

    private Integer placeholderResId = R.drawable.no_image_placeholder;

    private final PorterDuffColorFilter acceptFilter;
    private final PorterDuffColorFilter denyFilter;


    public BaseLocationViewHolder(View itemView, boolean showImages) {
        super(itemView);
        this.showImages = showImages;
        ButterKnife.bind(this, itemView);

        // Convert the size from DP to PX
        final float scale = itemView.getContext().getResources().getDisplayMetrics().density;
        // For example, 24 dp at density 2.0 gives 48 px and at density 1.5 gives 36 px; Math.round
        // handles fractional densities such as 1.75, which gives 42 px.
        imageSizePx = Math.round(imageSizePx * scale);

        // SRC_ATOP tints only the opaque pixels of the badge background, so its shape is kept;
        // both filters are built once here and reused on every bind.
        this.acceptFilter = new PorterDuffColorFilter(
                itemView.getContext().getResources().getColor(R.color.accept_green), PorterDuff.Mode.SRC_ATOP);
        this.denyFilter = new PorterDuffColorFilter(
                itemView.getContext().getResources().getColor(R.color.deny_red), PorterDuff.Mode.SRC_ATOP);

    }

    public BaseLocationViewHolder(View itemView, boolean showImages, boolean distanceVisible) {
        // The full constructor runs first, so this assignment overrides the default of true.
        this(itemView, showImages);
        this.distanceVisible = distanceVisible;
    }

    private Spannable formatDistance(BaseLocation location) {
        // The distance is measured from the location to currentLocation; updateDistanceText calls
        // this only when currentLocation is non-null.
        return DistanceFormatter.format(location.getDistanceMeter(currentLocation));
    }

    @SuppressWarnings("deprecation")
    private void updateDistanceIcon() {
            // imageView is an optional binding and can be null, and then the icon is skipped
            // entirely. Profile, Gastro and Job each get their own icon, and every other type
            // falls back to the map marker.
            if(imageView != null && imageView.getContext() != null) {
                final Drawable distanceIcon;
                switch (location.getType()) {
                    case Profile:
                        distanceIcon = imageView.getContext().getResources().getDrawable(R.drawable.ic_companies);
                        break;
                    case Gastro:
                        distanceIcon = imageView.getContext().getResources().getDrawable(R.drawable.ic_gastro);
                        break;
                    case Job:
                        distanceIcon = imageView.getContext().getResources().getDrawable(R.drawable.ic_jobs);
                        break;
                    default:
                        distanceIcon = imageView.getContext().getResources().getDrawable(R.drawable.ic_map_marker);
                        break;
                }
                // A drawable set with setCompoundDrawables needs explicit bounds, here a square of
                // imageSizePx pixels placed in the top slot above the distance text.
                distanceIcon.setBounds(0, 0, imageSizePx, imageSizePx);
                txtDistance.setCompoundDrawables(null, distanceIcon, null, null);
            }
    }

    private void updateDistanceText() {
        // Clearing the text keeps a recycled view from showing the previous row's distance.
        if (location == null || currentLocation == null) {
            txtDistance.setText(null);
        } else {
            txtDistance.setText(formatDistance(location));
        }
    }

    public BaseLocation getLocation() {
        return location;
    }

    /**
     * Lets the caller refresh the distance after a position update without rebinding the whole
     * row.
     */
    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
        updateDistanceText();
    }

    /**
     * Both fields are assigned before the update helpers run, because those helpers read them.
     */
    public void bind(final T location, final Location currentLocation) {
        this.location = location;
        this.currentLocation = currentLocation;

        txtTitle.setText(location.getTitle());
        final String description = location.getDescription();
        subtitle.setText(description);
        // An empty description collapses the subtitle with GONE, so no blank line remains.
        subtitle.setVisibility(StringUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

        updateDistanceIcon();
        updateDistanceText();
        txtDistance.setVisibility(distanceVisible ? View.VISIBLE : View.GONE);

        // getOpen is a Boolean. null means unknown and hides the badge; true shows the open text
        // with the green tint; false shows the closed text with the red tint.
        if (location.getOpen() == null) {
            btnBusinessHours.setVisibility(View.GONE);
        } else {
            btnBusinessHours.setVisibility(View.VISIBLE);
            btnBusinessHours.setText(location.getOpen() ? R.string.oh_open : R.string.oh_closed);
            btnBusinessHours.getBackground().setColorFilter(location.getOpen() ? acceptFilter : denyFilter);
        }

        if (imageView != null) {
            final Context context = itemView.getContext();
            // There are three cases: images disabled, an image URL present, or no URL, which shows
            // the placeholder.
            if (!showImages) {
                imageView.setImageDrawable(null);
                imageContainer.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(location.getImage())) {
                final String imageUrl = location.getImage();

                // The progress view is shown before the request starts and hidden by either
                // listener callback below.
                imageProgress.setVisibility(View.VISIBLE);
                imageContainer.setVisibility(View.VISIBLE);

                RequestBuilder<Drawable> rb = Glide.with(context)
                        .load(GlideUrlBuilder.buildUrl(context, imageUrl));

                // Both callbacks return false, which under Glide's RequestListener contract lets
                // the target show the image or handle the failure as usual.
                rb.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageProgress.setVisibility(View.GONE);
                        return false;
                    }


                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageProgress.setVisibility(View.GONE);
                        return false;
                    }
                });
                rb.into(imageView);
            } else {
                // Loading the placeholder through Glide too replaces any earlier request still
                // attached to this recycled ImageView.
                Glide.with(context)
                        .load(placeholderResId)
                        .into(imageView);
                imageProgress.setVisibility(View.GONE);
            }

        }
    }

    @Optional
    @OnClick(R.id.clickArea)
    public void onClick(View v) {
    }




}
