/*
 * An AppCompatEditText whose input connection is wrapped so that an IME deleting one character
 * before the cursor produces DEL key down and up events instead. Other deletions and every key
 * event go on to the wrapped connection unchanged.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import java.util.Random;

/**
 * 將刪除文字的輸入轉為 DEL 按鍵事件的 EditText
 */

public class ZanyEditText extends androidx.appcompat.widget.AppCompatEditText
{
	Random rnd = new Random ( ) ;

	public ZanyEditText ( Context context , AttributeSet attrs , int defStyle )
	{
		super ( context , attrs , defStyle ) ;
	}

	@Override
	public InputConnection onCreateInputConnection ( EditorInfo outAttrs )
	{
		InputConnection connection = super.onCreateInputConnection ( outAttrs ) ;
		// The wrapper is built as mutable around the connection the EditText itself creates.
		return new DeleteKeyConnection ( connection , true ) ;
	}

	public ZanyEditText ( Context context , AttributeSet attrs )
	{
		super ( context , attrs ) ;
	}

	private class DeleteKeyConnection extends InputConnectionWrapper
	{
		public DeleteKeyConnection ( InputConnection target , boolean mutable )
		{
			super ( target , mutable ) ;
		}

		/**
		 * Because of &&, the UP event is sent only if the DOWN event was accepted, and true is
		 * returned only when both were.
		 */
		@Override
		public boolean deleteSurroundingText ( int beforeLength , int afterLength )
		{
			// treat deleteSurroundingText(1, 0) as a backspace key press and release
			if ( beforeLength == 1 && afterLength == 0 )
				return sendKeyEvent ( new KeyEvent ( KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_DEL ) ) && sendKeyEvent (
						new KeyEvent ( KeyEvent.ACTION_UP , KeyEvent.KEYCODE_DEL ) ) ;

			// Deleting more than one character, or any text after the cursor, goes to the wrapped
			// connection as usual.
			return super.deleteSurroundingText ( beforeLength , afterLength ) ;
		}

		@Override
		public boolean sendKeyEvent ( KeyEvent event )
		{
			if ( event.getAction ( ) == KeyEvent.ACTION_DOWN )
			{
				int keyCode = event.getKeyCode ( ) ;

			}
			// Every key event, including the DEL pair made above, is passed on to the wrapped
			// connection.
			return super.sendKeyEvent ( event ) ;
		}
	}
}
