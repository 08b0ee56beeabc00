package de.zendefen.app.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.BaseActivity;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.navigation.NavigationHelper;

import java.util.ArrayList;

/**
 * The images of a details screen full screen in a pager. It opens on the item whose URL is in
 * "INITIAL_ITEM_ID" and hands the URL of the last item shown back in "RETURN_ITEM_ID".
 */
public class ImageGalleryActivity extends BaseActivity {
    private ViewPager2 imagePager;
    private ArrayList<MediaContract> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);

        items = getIntent().getParcelableArrayListExtra("GALLERY_ITEMS");
        if (items == null) {
            items = new ArrayList<>();
        }
        imagePager = findViewById(R.id.imagePager);
        imagePager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), getLifecycle(), items));

        String initialUrl = getIntent().getStringExtra("INITIAL_ITEM_ID");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMediaUrl() != null && items.get(i).getMediaUrl().equals(initialUrl)) {
                imagePager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public void finishAfterTransition() {
        setReturnItem();
        super.finishAfterTransition();
    }

    @Override
    public void finish() {
        setReturnItem();
        super.finish();
    }

    // The details screen reads the result in onActivityReenter, whose code must be the gallery code.
    private void setReturnItem() {
        if (imagePager != null && !items.isEmpty()) {
            Intent data = new Intent();
            data.putExtra("RETURN_ITEM_ID", items.get(imagePager.getCurrentItem()).getMediaUrl());
            setResult(NavigationHelper.GALLERY_REQUEST_CODE, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
