/*
 * Binds a list of app models to rows: getView inflates or reuses a row, shows the app's title,
 * loads its image through the shared Universal Image Loader and sets a click listener that starts
 * a VIEW intent for the app's store page, built from its package name. The adapter keeps the
 * caller's list, not a copy.
 */
package com.raldera.mehendidesigns;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * One row an app: its image and title. A tap on a row opens the app's store page.
 */
public class MoreAppsAdapter extends BaseAdapter {
    Context contex;
    ArrayList<MoreAppsModel> apps;

    public MoreAppsAdapter(Context contex, ArrayList<MoreAppsModel> apps) {
        this.contex = contex;
        this.apps = apps;
        // The image loader is one per process and must be initialised before displayImage; the
        // check lets a second adapter skip that step.
        if (!ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(contex));
    }

    public int getCount() {
        return apps.size();
    }

    public Object getItem(int position) {
        return apps.get(position);
    }

    public long getItemId(int position) {
        return apps.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row gets its title, image and listener set again below, so nothing of the app
        // it showed before stays on it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(contex).inflate(R.layout.moreapps_item, parent, false);
        final MoreAppsModel app = apps.get(position);
        ImageLoader.getInstance().displayImage(app.getImage(), (ImageView) view.findViewById(R.id.app_image));
        ((TextView) view.findViewById(R.id.app_title)).setText(app.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                contex.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackagename())));
            }
        });
        return view;
    }
}
