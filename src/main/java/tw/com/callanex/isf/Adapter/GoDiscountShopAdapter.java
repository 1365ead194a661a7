/*
 * Binds a list of shop entries into RecyclerView rows, each showing a title, a subtitle and an
 * image fetched from the entry's link. The adapter keeps the caller's list by reference, so the
 * rows and the item count follow whatever that list holds when the view asks. For each bound row,
 * Glide fills the image view, and a separate RxJava stream also opens the same image link on an IO
 * thread through loadDrawable.
 */
package tw.com.callanex.isf.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.GoDiscount.model.GetBusinessADDataBean;

public class GoDiscountShopAdapter extends RecyclerView.Adapter<GoDiscountShopAdapter.ViewHolder> {

    private List<GetBusinessADDataBean.DataBean.MetrShopsBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    private String type;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout's params resolve.
        View view = mInflater.inflate(R.layout.go_discount_shop_grid_view_item, viewGroup, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView myTextView;
        TextView textdate;
        ImageView imageView;
        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.grid_text);
            textdate = itemView.findViewById(R.id.grid_date);
            imageView = itemView.findViewById(R.id.grid_image);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.myTextView.setText(mData.get(position).getTitle());
        holder.textdate.setText(mData.get(position).getSubTitle());
        // The placeholder shows until the download finishes; memory caching is skipped, so a
        // rebind loads again from the disk cache, which keeps the decoded resource rather than the
        // source bytes.
        Glide.with(context).load(mData.get(position).getImgLink())
                .placeholder(R.drawable.trtclogo)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imageView);
        // The fetch runs on the IO scheduler because network access on the main thread is refused;
        // both callbacks are empty, so the result and any error stop here.
        Observable.fromCallable(() -> loadDrawable(position))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {},  error ->{});

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Both exceptions are rethrown unchecked so they leave the callable and reach the stream's
     * error callback.
     */
    private Boolean loadDrawable(int position) {
        try {
            URL url = new URL(mData.get(position).getImgLink());
            try (InputStream is = (InputStream) url.getContent()) {
                Drawable img= Drawable.createFromStream(is, null);
            }
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /**
     * The inflater is taken from the context once here and reused for every row created later.
     */
    public GoDiscountShopAdapter(Context context, List<GetBusinessADDataBean.DataBean.MetrShopsBean> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

    }
}
