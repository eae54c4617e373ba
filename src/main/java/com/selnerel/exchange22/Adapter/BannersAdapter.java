/*
 * Supplies a ViewPager with one full-bleed image page per banner in the list. Each page is a new
 * ImageView whose URL Picasso loads. The view itself is returned as the page key and removed again
 * when the pager drops the page.
 */
package com.selnerel.exchange22.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selnerel.exchange22.GetSet.BannersGetSet;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// The portfolios' banner pages: one image per banner.
public class BannersAdapter extends PagerAdapter {

    /**
     * The list is held by reference, so any change to it must be followed by notifyDataSetChanged
     * on this adapter.
     */
    Context context;
    ArrayList<BannersGetSet> list;

    public BannersAdapter(Context context, ArrayList<BannersGetSet> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Because instantiateItem returns the ImageView itself as the page key, identity is the
        // whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(context).load(list.get(position).getImage()).into(image);
        // The page must be added to the container before it is returned, or the pager shows an
        // empty page.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem returned, so the cast to View always
        // holds.
        container.removeView((View) object);
    }
}
