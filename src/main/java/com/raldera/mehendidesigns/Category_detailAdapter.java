/*
 * Binds the parallel lists from Category_detail to foldable rows, inflating a fresh view for each
 * position. Each row shows the image through Universal Image Loader, along with the title, poster,
 * like count, like icon and favourite icon. Tapping like flips the in-memory flag and icon at
 * once, then posts a like or unlike through callwebservicelike, which writes the returned count
 * into the row's TextView and into likers. Favourites are toggled in the local SQLite table
 * Mehendifav. Double-tapping the zoomable image hides or shows the row's overlay controls.
 */
package com.raldera.mehendidesigns;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Provides UI for the view with List.
 */

public class Category_detailAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * The constructor replaces these with the activity's own list objects, not copies. Writes to
     * liked and likers here are therefore seen by the activity's lists too.
     */
    ArrayList<String> list = new ArrayList<>();
    ArrayList<String> img1 = new ArrayList<>();
    ArrayList<String> post = new ArrayList<>();
    ArrayList<String> likers = new ArrayList<>();
    ArrayList<String> liked = new ArrayList<>();
    ArrayList<String> cid = new ArrayList<>();
    /**
     * Copied from Category_detail.deviceid inside the like task before each request.
     */
    public static String deviceid;

    String imageUri = "";
    Category_detail contex;

    public Category_detailAdapter(Category_detail contex, ArrayList<String> img1, ArrayList<String> titles, ArrayList<String> postedBy, ArrayList<String> liker, ArrayList<String> id,ArrayList<String> liked) {
        this.contex = contex;
        this.list = titles;
        this.img1 = img1;
        this.post = postedBy;
        this.cid = id;
        this.liked=liked;
        this.likers = liker;
        inflater = (LayoutInflater.from(contex));
    }

    /**
     * Every list must hold an entry for each index below cid.size(), because getView reads all six
     * at the same position.
     */
    public int getCount() {
        Log.d("po", "" + cid.size());
        return cid.size();
    }

    /**
     * Returns the row's server id string.
     */
    public Object getItem(int position) {
        return cid.get(position);
    }

    Bundle b;
    String ids;
    String title;

    /**
     * Re-reads the intent extras into b, ids and title on every call.
     */
    public Category_detail getContex() {
        b = contex.getIntent().getExtras();
        if (b != null) {
            ids = b.getString("ID1");
            title = b.getString("title");
        }


        return contex;
    }

    /**
     * Opened lazily on the first getView and then reused, including by the favourite click
     * handlers, which run after getView has opened it.
     */
    SQLiteDatabase db;
   public static int flag;
    String li;
    String liks;
    String postid;
    private Bitmap bitmap;
   /**
    * Overwritten on every getView with the parsed like count of the row just bound.
    */
   int count;
    String mahendi_name;
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so each row gets
        // freshly wired listeners and no state carries over from another position.
        final ViewHolder holder = new ViewHolder();
        LayoutInflater layoutInflater = (LayoutInflater) contex.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.list_item2, parent, false);
        final  ImageView add_list = view.findViewById(R.id.add_list);
        holder.like = view.findViewById(R.id.like);
        holder.posted_by = view.findViewById(R.id.posted_by);
        holder.textView = view.findViewById(R.id.list_item_title);
        holder.imageView = view.findViewById(R.id.list_item_image);
        holder.liker = view.findViewById(R.id.like_title);
        view.setTag(holder);
        imageUri = img1.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The first configuration stays for the app's life, so later rows build none.
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(contex));
        imageLoader.displayImage(imageUri, holder.imageView);
        holder.textView.setText(list.get(position));
        holder.posted_by.setText(post.get(position));
        holder.liker.setText(likers.get(position));
         // Likes arrive as text. A value that is not an integer throws NumberFormatException here
         // and fails the whole row.
         count = Integer.parseInt(likers.get(position));
        postid = cid.get(position);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mahendi_name =  holder.textView.getText().toString();
            }
        });
        Log.d("ko", postid);
        li = liked.get(position);
        Log.d("posted_by", post.toString());
        if (liked.get(position).equals("Yes"))
            holder.like.setImageResource(R.mipmap.like);
        else
            holder.like.setImageResource(R.mipmap.unlike);
        // The position is stored on the count TextView, and that TextView is stored on the like
        // button. The click handler can then recover both from the button alone.
        holder.liker.setTag(position);
        holder.like.setTag(holder.liker);
        holder.like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                TextView likeCount = ((TextView) button.getTag());
                int position = ((int) likeCount.getTag());
                ImageView likeButton = (ImageView) button;
                // The flag and icon flip before the server replies. The count changes only if the
                // task returns "valid", so a failed request leaves the flag flipped with the old
                // count.
                if (liked.get(position).equals("Yes")) {
                        likeButton.setImageResource(R.mipmap.unlike);
                        liked.set(position, "No");
                        new callwebservicelike("userunlikes",cid.get(position),likeCount).execute();
                    }
                else {
                        likeButton.setImageResource(R.mipmap.like);
                        liked.set(position, "Yes");
                        new callwebservicelike("userlikes",cid.get(position),likeCount).execute();
                    }
            }
        });

        Log.d("position123", "" + position);
        // Favourites are keyed by title in the local "names" database, so rows with equal titles
        // share one favourite state. One handle serves every row.
        if (db == null)
            db=contex.openOrCreateDatabase("names", Context.MODE_PRIVATE, null);
        // The title is bound as a parameter, so quotes in a title cannot break the SQL.
        Cursor c=db.rawQuery("Select namef from Mehendifav where namef=?", new String[]{list.get(position)});
        if(c.moveToNext()){
            add_list.setImageResource(R.mipmap.fav_2);
        }
        else {
            add_list.setImageResource(R.mipmap.fav_1);
        }
        c.close();
        add_list.setTag(position);
        add_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                int position = ((int) button.getTag());
                ImageView favButton = (ImageView) button;
                // The handler queries again at click time instead of trusting the icon, so the
                // toggle follows what is actually stored.
                Cursor c=db.rawQuery("Select namef from Mehendifav where namef=?", new String[]{list.get(position)});
                if(c.moveToNext()){
                    Log.e("data found", c.getString(0));
                    Log.e("match-delete", list.get(position));
                    db.execSQL("delete from Mehendifav where namef = ?", new Object[]{list.get(position)});
                    favButton.setImageResource(R.mipmap.fav_1);
                    Toast.makeText(contex, list.get(position)+" is Removed", Toast.LENGTH_SHORT).show();
                }
                else{
                    Log.e("unmatch-insert", list.get(position));
                    // Stores one value per favourite, which the table's single column must match.
                    db.execSQL("insert into Mehendifav values(?)", new Object[]{list.get(position)});
                    Toast.makeText(contex, list.get(position)+" is added as Favourite", Toast.LENGTH_SHORT).show();
                    favButton.setImageResource(R.mipmap.fav_2);
                }
                c.close();
            }
        });
        holder.imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // When the image is zoomed the overlays are shown, and otherwise they are hidden.
                // Returning false does not claim the event.
                if(holder.imageView.isZoomed()) {
                    holder.liker.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.like.setVisibility(View.VISIBLE);
                    holder.posted_by.setVisibility(View.VISIBLE);
                    add_list.setVisibility(View.VISIBLE);
                }
                else{
                    holder.liker.setVisibility(View.INVISIBLE);
                    holder.textView.setVisibility(View.INVISIBLE);
                    holder.like.setVisibility(View.INVISIBLE);
                    holder.posted_by.setVisibility(View.INVISIBLE);
                    add_list.setVisibility(View.INVISIBLE);
                }

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });

        return view;
    }

    /**
     * Filled and set as the view's tag but never read back, because getView inflates a new view
     * every time.
     */
    public static class ViewHolder {
        public TouchImageView imageView;
        public TextView textView;
        public TextView posted_by;
        public TextView liker;
        public ImageView like;
    }

    class callwebservicelike extends AsyncTask<String, Void, String> {
/**
 * status is the action sent to the server, "userlikes" or "userunlikes".
 */
String status,postid;
        String no_oflikes;
        TextView liker;
        public callwebservicelike(String status, String postid, TextView likeCount) {
            this.status=status;
            this.postid=postid;
            this.liker=likeCount;
        }

        @Override
        protected String doInBackground(String... args) {
            String resUrl = contex.getResources().getString(
                    R.string.Category);
            // The same user as the loads that marked the rows as liked: the hashed ANDROID_ID.
            deviceid = Category_detail.deviceid;
            ArrayList<param> param = new ArrayList<param>();
            param.add(new param("action", status));
            param.add(new param("user", deviceid));
            param.add(new param("post", postid));
            geturl jsonparser = new geturl();

            try {
                JSONObject json = jsonparser.makeHttpRequestpost(resUrl, param);
                JSONArray Jarray = json.getJSONArray("data");
                Log.d("he34 like", Jarray.toString());
                // When "data" has several elements, only the last element's "likes" is kept.
                for (int i = 0; i < Jarray.length(); i++) {

                    JSONObject object = Jarray.getJSONObject(i);
                    object.getString("status");
                    no_oflikes= object.getString("likes");
                    Log.d("je55", no_oflikes);
                }
                return "valid";
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        protected void onPostExecute(String result) {
            if (result.equals("valid")) {
                Log.d("je56", no_oflikes);
                    Log.d("he34 like1", no_oflikes);
                    liker.setText(no_oflikes);
                    // Writing the count into likers as well means the next getView for this row
                    // shows the updated number.
                    likers.set((int) liker.getTag(), no_oflikes);

            }
        }

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            try {
                // The dialog is configured here but not shown by any of this task's methods.
                progressDialog = new ProgressDialog(contex);
                progressDialog.setMessage("Loading");
                progressDialog.setCanceledOnTouchOutside(false);

            }
            catch (Exception e){
                e.printStackTrace();

            }
        }
    }
}
