/*
 * Custom view that records touch points and draws them as black lines on white. A down event adds
 * a vertex with stat false, which starts a stroke. A move event adds one with stat true, meaning
 * it joins to the point before. The static count is shared by all instances; each touch event
 * raises it, and each constructor resets it to 0.
 */
package kr.co.sybero.sfe.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class SignView extends View {
	Paint p = new Paint();
	static public int count;
    public class Vertex {
        float x, y;
        boolean stat;
        public Vertex(float x, float y, boolean stat) {
             this.x = x;
             this.y = y; 
             this.stat = stat;
        }
   }
    ArrayList<Vertex> list = new ArrayList<Vertex>();



    public SignView(Context context) {
        super(context);
        // Paint 설정
        p.setColor(Color.BLACK);
        p.setAntiAlias(true);
        p.setStrokeWidth(5);
        count = 0;
    }

    // 화면을 그리는 함수
    @Override
    public void onDraw(Canvas can) {
    	Log.i("onDraw","onDraw");
    	can.drawColor(Color.WHITE);
        for(int i = 0; i < list.size(); i++) {
            Vertex v = list.get(i);
            // A false vertex is skipped, so separate strokes are not joined. This relies on every
            // true vertex having a predecessor, which holds because Android touch sequences begin
            // with ACTION_DOWN.
            if(v.stat == true)
            can.drawLine(list.get(i - 1).x,list.get(i - 1).y,list.get(i).x,list.get(i).y, p);
        }
    }

    // 화면 터치 이벤트 감지
    @Override
    public boolean onTouchEvent(MotionEvent e) {
    	count++;
    	Log.i("onTouchEvent","onTouchEvent");
        // 누를때
        if(e.getAction() == MotionEvent.ACTION_DOWN) {
        	Log.i("ACTION_DOWN","ACTION_DOWN");
            // No invalidate here, so a lone tap is not drawn until the next move redraws.
            list.add(new Vertex(e.getX(), e.getY(), false));
        }

        // 누른채로 드래그할때
        if(e.getAction() == MotionEvent.ACTION_MOVE) {
            list.add(new Vertex(e.getX(), e.getY(), true));
            Log.i("ACTION_MOVE","ACTION_MOVE");
            // 화면 다시그리기(= onDraw() 재호출)
            invalidate();
        }
        // Returning true claims the gesture, so Android keeps sending the MOVE events that draw
        // lines.
        return true;
    }
}
