package tw.com.callanex.isf.myservice;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * The pages of a CustomLoopViewPager: how many there are, and a holder per shown page that is
 * created, bound to its page position and released when the page leaves the pager.
 */
public abstract class PagedAdapter<VH extends PagedAdapter.PageViewHolder> {

    public static class PageViewHolder {
        public final View itemView;

        protected PageViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }
    }

    protected abstract int getItemCount();

    protected abstract VH onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, int position);

    protected abstract void onViewRecycled(VH holder);
}
