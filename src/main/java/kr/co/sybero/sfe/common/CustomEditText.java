/*
 * An EditText that, on every text change, passes the length of the current text in EUC-KR bytes to
 * an optional listener. In that encoding each Hangul syllable counts two bytes and each ASCII
 * character one, so the reported figure can exceed the character count.
 */
package kr.co.sybero.sfe.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class CustomEditText extends EditText {
	
	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomEditText(Context context) {
		super(context);
	}
	
	public interface OnTextLengthListener
	{
		void onTextLength(int textLength);
	}
	
	private OnTextLengthListener onTextLengthListener = null;
	
	public void setOnTextLengthListener(OnTextLengthListener listener)
	{
		onTextLengthListener = listener;
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) 
	{
		// With no listener set, the change goes straight to the superclass.
		if(onTextLengthListener!=null){
			
			try {
				onTextLengthListener.onTextLength(text.toString().getBytes("euc-kr").length);
				
			} catch (UnsupportedEncodingException e) {
				// An unsupported charset is only logged, and the listener is not called for that
				// change.
				e.printStackTrace();
			}
		}
		super.onTextChanged(text, start, before, after);
	}
}
