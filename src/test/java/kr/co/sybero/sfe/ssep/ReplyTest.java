package kr.co.sybero.sfe.ssep;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;
import kr.co.sybero.sfe.common.IconTextItem;

@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

	/** 201000003 opens the comments of 201000002's role play: others' can't be deleted; a comment graded 4 is added, then deleted. */
	@Test
	public void addsAGradedCommentAndDeletesIt() {
		RolePlayList list = Screens.open(Screens.MEMBER2, RolePlayList.class, new Intent());
		ListView plays = Boards.rows(list, R.id.role_play_listview);
		RolePlayDetail detail = Boards.open(list, plays, Boards.item(plays, 5, Screens.MEMBER), RolePlayDetail.class);
		Boards.rows(detail, R.id.file_listview);
		Boards.settle();
		detail.findViewById(R.id.btn_reply_list).performClick();
		Reply reply = Boards.next(detail, Reply.class);
		ListView comments = Boards.rows(reply, R.id.reply_listview);
		int leaders = Boards.item(comments, 3, Screens.LEADER);
		assertEquals("★★★★★", ((IconTextItem) comments.getAdapter().getItem(leaders)).getData(1));
		comments.performItemClick(null, leaders, 0);
		Boards.press("본인이 작성한 댓글만 삭제 가능합니다.", DialogInterface.BUTTON_POSITIVE);

		Boards.pick(reply, R.id.btn_grade, "4");
		((EditText) reply.findViewById(R.id.edt_reply)).setText("도입 멘트가 좋습니다");
		reply.findViewById(R.id.btn_reply_save).performClick();
		Boards.press("댓글을 등록 하시겠습니까?", DialogInterface.BUTTON_POSITIVE);
		Boards.press("댓글 등록에 성공했습니다.", DialogInterface.BUTTON_POSITIVE);
		Screens.waitUntil("the comment", () -> row(comments, "도입 멘트가 좋습니다") >= 0);
		assertEquals("★★★★", ((IconTextItem) comments.getAdapter().getItem(row(comments, "도입 멘트가 좋습니다"))).getData(1));
		assertEquals(Screens.MEMBER2, ((IconTextItem) comments.getAdapter().getItem(row(comments, "도입 멘트가 좋습니다"))).getData(3));

		Boards.settle();
		comments.performItemClick(null, row(comments, "도입 멘트가 좋습니다"), 0);
		Boards.press("해당 댓글을 삭제 하시겠습니까?", DialogInterface.BUTTON_POSITIVE);
		Boards.dialog("댓글을 삭제 했습니다.");
		Screens.waitUntil("the comment gone", () -> row(comments, "도입 멘트가 좋습니다") < 0);
	}

	private static int row(ListView list, String comment) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (((IconTextItem) list.getAdapter().getItem(i)).getData(2).equals(comment)) return i;
		}
		return -1;
	}
}
