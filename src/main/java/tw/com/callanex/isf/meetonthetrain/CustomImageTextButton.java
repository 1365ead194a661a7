/*
 * Compound button that inflates custom_img_text_bt into itself and forwards the image and text
 * setters to the inflated image and text views. It is made clickable and focusable so it takes
 * clicks and focus like a button.
 */
package tw.com.callanex.isf.meetonthetrain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;

public class CustomImageTextButton extends RelativeLayout {
	
	private ImageView  imgView;
	private TextView textView;
	
	public CustomImageTextButton(Context context) {
		// Delegates so the layout is inflated on every construction path.
		this(context, null);
	}
	
	public void setImgResource(int id)
	{
		imgView.setImageResource(id);
	}
	
	public void setText(String text)
	{
		textView.setText(text);
	}

	public void setTextColor(int color)
	{
		textView.setTextColor(color);
	}

	public void setTextSize(float size)
	{
		textView.setTextSize(size);
	}

	public CustomImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater=LayoutInflater.from(context);
		// attachToRoot is true, so the inflated views become children of this layout and the
		// findViewById calls below reach them.
		inflater.inflate(R.layout.custom_img_text_bt, this, true);
		
		imgView = (ImageView) findViewById(R.id.imgview);
		textView = (TextView) findViewById(R.id.textview);

		this.setClickable(true);
		this.setFocusable(true);
		
	}

}
