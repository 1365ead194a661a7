package tw.com.callanex.isf.myservice;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The newer screens' name for the pages of a CustomLoopViewPager: getCount is the number of
 * pages and onRecycleViewHolder releases a page's holder.
 */
public abstract class RecycleAdapter<VH extends RecycleAdapter.ViewHolder> extends PagedAdapter<VH> {

    public static class ViewHolder extends PagedAdapter.PageViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    protected abstract int getCount();

    protected abstract void onRecycleViewHolder(VH holder);

    @Override
    protected int getItemCount() {
        return getCount();
    }

    @Override
    protected void onViewRecycled(VH holder) {
        onRecycleViewHolder(holder);
    }
}
