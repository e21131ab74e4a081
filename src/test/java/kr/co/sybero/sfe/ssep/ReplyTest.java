/*
 * Drives the role-play comment screen through Robolectric. The first test signs in as one member
 * and opens another member's role play. It checks that a leader's comment can't be deleted, then
 * posts a graded comment and deletes it. The second test checks that the list button in an
 * education post's comments returns to the education list.
 */
package kr.co.sybero.sfe.ssep;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.Screens;

@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

	/** 201000003 opens the comments of 201000002's role play: others' can't be deleted; a comment graded 4 is added, then deleted. */
	@Test
	public void addsAGradedCommentAndDeletesIt() {
		RolePlayList list = Screens.open(Screens.MEMBER2, RolePlayList.class, new Intent());
		ListView plays = Screens.listWithRows(list, R.id.role_play_listview);
		RolePlayDetail detail = Screens.openRow(list, plays, 5, Screens.MEMBER, RolePlayDetail.class);
		Screens.listWithRows(detail, R.id.file_listview);
		Screens.settle();
		detail.findViewById(R.id.btn_reply_list).performClick();
		Reply reply = Screens.started(detail, Reply.class);
		ListView comments = Screens.listWithRows(reply, R.id.reply_listview);
		// Tapping a comment someone else wrote shows a refusal instead of the delete prompt. That
		// comment's grade in field 1 is drawn as five stars.
		assertEquals("★★★★★", Screens.tap(comments, 3, Screens.LEADER).getData(1));
		Screens.confirm("본인이 작성한 댓글만 삭제 가능합니다.");

		Screens.pickInMenu(reply, R.id.btn_grade, "4");
		((EditText) reply.findViewById(R.id.edt_reply)).setText("도입 멘트가 좋습니다");
		reply.findViewById(R.id.btn_reply_save).performClick();
		Screens.confirm("댓글을 등록 하시겠습니까?");
		Screens.confirm("댓글 등록에 성공했습니다.");
		// The saved comment shows up only once the list has reloaded, so the test polls for it
		// instead of reading the list at once.
		Screens.waitUntil("the comment", () -> Screens.indexOf(comments, 2, "도입 멘트가 좋습니다") >= 0);
		// The grade picked as 4 shows as four stars, and field 3 holds the writer, the signed-in
		// member.
		assertEquals("★★★★", Screens.itemWith(comments, 2, "도입 멘트가 좋습니다").getData(1));
		assertEquals(Screens.MEMBER2, Screens.itemWith(comments, 2, "도입 멘트가 좋습니다").getData(3));

		Screens.settle();
		Screens.tap(comments, 2, "도입 멘트가 좋습니다");
		Screens.confirm("해당 댓글을 삭제 하시겠습니까?");
		Screens.dialog("댓글을 삭제 했습니다.");
		Screens.waitUntil("the comment gone", () -> Screens.indexOf(comments, 2, "도입 멘트가 좋습니다") < 0);
	}

	/** 목록 in the comments of an education post goes back to the education list. */
	@Test
	public void goesBackToTheEducationListFromAnEducationPostsComments() {
		EducationList list = Screens.open(Screens.MEMBER2, EducationList.class, new Intent());
		EducationDetail detail = Screens.openRow(list, Screens.listWithRows(list, R.id.education_listview), 3, "신입 사원 제품 교육", EducationDetail.class);
		Screens.settle();
		detail.findViewById(R.id.btn_reply_list).performClick();
		Reply reply = Screens.started(detail, Reply.class);
		Screens.settle();
		reply.findViewById(R.id.btn_list).performClick();
		Screens.started(reply, EducationList.class);
	}
}
