/*
 * Builds a comment list adapter over plain comments and checks how it places, removes and binds
 * rows. Comments come from one builder that sets an id, a video, an author made from the id and
 * flagging allowed. Each adapter gets a listener that counts its calls, sort by creation time and
 * two flags. The tests cover adding a reply and a new top-level comment, deleting a comment that
 * has replies, and rebinding one view holder to two comments.
 */
package com.samsung.android.video360.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommentRecyclerAdapterTest {

    /**
     * Counts calls of the listener given to the adapter; JUnit builds a new test instance for each
     * test, so it starts at zero.
     */
    private int listenerCalls;

    private static Comment.Builder builder(String id) {
        Comment.Builder builder = new Comment.Builder();
        builder.id = id;
        builder.videoId = "v1";
        // The author is made from the id, so a test can look a comment up by its author text.
        builder.author = "author " + id;
        builder.canFlag = true;
        return builder;
    }

    private static Comment comment(String id, String parentId) {
        Comment.Builder builder = builder(id);
        builder.parentCommentId = parentId;
        return builder.build();
    }

    /**
     * A top-level comment with three replies loaded out of the given total.
     */
    private static Comment threeRepliesLoaded(String id, int replies) {
        Comment.Builder builder = builder(id);
        builder.totalReplyCount = replies;
        builder.loadedReplyCount = 3;
        return builder.build();
    }

    private CommentRecyclerAdapter adapter(Comment... comments) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that can grow and shrink.
        return new CommentRecyclerAdapter(new ArrayList<>(Arrays.asList(comments)), null,
                () -> listenerCalls++, Comment.CommentSortBy.CREATED_AT, true, false);
    }

    @Test
    public void newReplyFollowsItsParentsRepliesAndNewCommentGoesFirst() {
        // Starts as a, its reply a1, then b.
        CommentRecyclerAdapter adapter = adapter(comment("a", null), comment("a1", "a"), comment("b", null));

        // The new reply goes after a's existing replies and the new top-level comment goes first;
        // the two adds leave the listener called twice.
        adapter.addCommentV2(comment("a2", "a"), true);
        adapter.addCommentV2(comment("c", null), true);

        // Five rows: the three starting comments plus the two added.
        assertEquals(5, adapter.getItemCount());
        assertEquals("author c", adapter.getCommentAuthor("c"));
        assertEquals(3, adapter.getTopLevelCommentCount(false));
        assertEquals(2, listenerCalls);
        // order: c, a, a1, a2, b
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertEquals(adapter.getItemViewType(2), adapter.getItemViewType(3));
        assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(3));
        assertEquals(adapter.getItemViewType(4), adapter.getItemViewType(0));

        // setLoading twice adds only one loading row, so 5 becomes 6 rather than 7, and the row
        // has its own view type.
        adapter.setLoading();
        adapter.setLoading();
        assertEquals(6, adapter.getItemCount());
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(5));
        adapter.removeLoading();
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    public void deletedCommentIsRemovedWithItsRepliesWhenDeletedOnesAreHidden() {
        Comment a = comment("a", null);
        CommentRecyclerAdapter adapter = adapter(a, comment("a1", "a"), comment("a2", "a"), comment("b", null));

        // With deleted comments hidden, marking a as deleted removes it and both its replies, so
        // four rows become one.
        adapter.onCommentItemActionCompleted(new CommentItemActionCompletedEvent(
                Comment.setDeleted(a, true), Comment.CommentMenuAction.DELETE));

        assertEquals(1, adapter.getItemCount());
        assertEquals("author b", adapter.getCommentAuthor("b"));
        assertEquals(1, adapter.getTopLevelCommentCount(false));
        // One delete calls the listener once.
        assertEquals(1, listenerCalls);
    }

    @Test
    public void aRecycledRowHidesTheLoadAllRepliesButtonOfItsPreviousComment() {
        // Both have three replies loaded, a out of 150 and b out of 30.
        CommentRecyclerAdapter adapter = adapter(threeRepliesLoaded("a", 150), threeRepliesLoaded("b", 30));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(new ContextThemeWrapper(Video360Application.getApplication(), R.style.AppTheme)),
                adapter.getItemViewType(0));

        // Binding a shows the load-all button; rebinding the same holder to b must hide it instead
        // of keeping a's state.
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.load_all_replies).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.load_all_replies).getVisibility());
    }
}
