/*
 * Turns taps on RecyclerView rows into position-based callbacks. The constructor registers a child
 * attach listener that gives each attached row the same click handler; that handler looks up the
 * row's ViewHolder and passes its adapter position to the OnItemClickListener in listener. The
 * instance is also stored on the RecyclerView as a tag under R.id.item_click_support.
 */
package widget.clicksupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

public class ItemClickSupport  {
    public final RecyclerView recyclerView;
    public OnItemClickListener listener;

    public View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(listener==null){
                return;
            }
            RecyclerView.ViewHolder holder=recyclerView.getChildViewHolder(view);
            // getAdapterPosition can be NO_POSITION (-1) while an adapter change is pending, and
            // that value is passed on unchanged.
            listener.onItemClicked(recyclerView, holder.getAdapterPosition(), view);
        }
    };

    public View.OnLongClickListener longClickListener=new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {

            // Returning false leaves the long press unconsumed, and this listener is not attached
            // to any row here.
            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener attachListener=new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Every child gets the handler, which checks for a listener at tap time, so rows
            // attached before the listener is set respond too.
            view.setOnClickListener(clickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }
    public ItemClickSupport(RecyclerView recyclerView){
        this.recyclerView=recyclerView;
        this.recyclerView.setTag(R.id.item_click_support,this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }
}
