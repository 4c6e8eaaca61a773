/*
 * Tests search from the main screen's et_search box into Findactivity. The search helper types the
 * words, fires the IME search action, waits for Findactivity and checks that the main box was
 * emptied. pumpUntilRows waits for an exact row count, at least two laid-out children and the
 * loading dialog gone. The tests cover blank queries, the clear icon, the no-result and
 * no-internet panels with retry, and row downloads where one row is made to fail.
 */
package com.torbetro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalvideostatus.videomaker.R;
import com.torbetro.test.one.VideoAdaptercategory;
import com.torbetro.test.three.VideoDao;

import org.junit.Test;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

/** Search: the main screen's search box opens Findactivity with the words; results, no result, the clear icon, offline. */
public class SearchTest extends PhoneHost {

    /**
     * The main box is emptied once the words are handed on, so the same helper can start a later
     * search from it.
     */
    private Findactivity search(Activity main, String words) {
        EditText box = main.findViewById(R.id.et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pumpUntil(() -> screen() instanceof Findactivity, 5_000);
        assertEquals("", box.getText().toString());
        return (Findactivity) screen();
    }

    /**
     * Needs more than one child laid out, as the tests read rows 0 and 1 through getChildAt.
     */
    private void pumpUntilRows(Findactivity find, int rows) {
        pumpUntil(() -> find.rvVideo.getAdapter() != null && find.rvVideo.getAdapter().getItemCount() == rows
                && find.rvVideo.getChildCount() > 1 && !find.loadingDialog.isShowing(), 15_000);
    }

    @Test
    public void searchListsResultsClearIconEmptiesFieldAndNoResultShowsPanel() {
        Activity main = startApp();
        EditText box = main.findViewById(R.id.et_search);
        // Only spaces: no search screen opens, and main stays on top.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pumpFor(200);
        assertTrue(describe(screen()), screen() == main);

        Findactivity find = search(main, "love");
        assertEquals("love", find.etSearch.getText().toString());
        pumpUntilRows(find, 2);
        assertTrue(rowText(find.rvVideo.getChildAt(0)).startsWith("Love Forever"));
        assertTrue(rowText(find.rvVideo.getChildAt(1)).startsWith("Moonlight Love Song"));
        assertEquals(View.GONE, find.llErrorInfo.getVisibility());

        assertEquals(View.VISIBLE, find.imgCancel.getVisibility());
        // The clear icon empties the field and turns INVISIBLE, not GONE, so it keeps its place in
        // the layout.
        click(find.imgCancel);
        assertEquals("", find.etSearch.getText().toString());
        assertEquals(View.INVISIBLE, find.imgCancel.getVisibility());

        // A blank query here starts no request either; then a word nothing matches.
        find.etSearch.setText("  ");
        find.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(!find.loadingDialog.isShowing());
        find.etSearch.setText("zzz");
        find.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "zzz" matches nothing: the list area is hidden and the panel shows "No Search Result"
        // with no action button.
        pumpUntil(() -> find.llErrorInfo.getVisibility() == View.VISIBLE && !find.loadingDialog.isShowing(), 15_000);
        assertEquals(View.GONE, find.rlView.getVisibility());
        assertEquals("No Search Result", find.txtErrorTitle.getText().toString());
        assertEquals(View.GONE, find.txtErrorAction.getVisibility());
    }

    @Test
    public void offlineSearchShowsNoInternetPanelAndRetryLoads() {
        Activity main = startApp();
        // Offline before searching, the screen shows the "No Internet" panel with a "Try Again"
        // action instead of the list.
        setOnline(false);
        Findactivity find = search(main, "heart");
        step();
        assertEquals(View.VISIBLE, find.llErrorInfo.getVisibility());
        assertEquals(View.GONE, find.rlView.getVisibility());
        assertEquals("No Internet", find.txtErrorTitle.getText().toString());
        assertEquals("Try Again", find.txtErrorAction.getText().toString());

        setOnline(true);
        // Back online, "Try Again" reruns the search for "heart" and the list replaces the panel.
        click(find.txtErrorAction);
        pumpUntilRows(find, 2);
        assertEquals(View.GONE, find.llErrorInfo.getVisibility());
        assertEquals(View.VISIBLE, find.rlView.getVisibility());
        assertTrue(rowText(find.rvVideo.getChildAt(0)).startsWith("Heart Beats"));
        assertTrue(rowText(find.rvVideo.getChildAt(1)).startsWith("Broken Heart"));
    }

    @Test
    public void downloadFromResultRowSavesVideoAndFailureRestoresIcon() {
        Findactivity find = search(startApp(), "heart");
        pumpUntilRows(find, 2);
        // The list's adapter is an AnimationAdapter wrapping VideoAdaptercategory, so it is
        // unwrapped to reach the row data.
        VideoAdaptercategory adapter = (VideoAdaptercategory) (RecyclerView.Adapter<?>) ((AnimationAdapter) find.rvVideo.getAdapter()).getWrappedAdapter();
        // The second row's lyrical URL now names a file the server lacks, so only that download
        // fails.
        adapter.videos.get(1).lyrical = adapter.videos.get(1).lyrical.replace("lyrical_pink", "missing");
        View first = find.rvVideo.getChildAt(0), second = find.rvVideo.getChildAt(1);
        click(first.findViewById(R.id.img_downloadNow));
        click(second.findViewById(R.id.img_downloadNow));
        assertEquals(View.VISIBLE, second.findViewById(R.id.cv_progress).getVisibility());
        // Success shows "use now" on the first row; failure brings the download icon back on the
        // second. Both progress rings are then gone.
        pumpUntil(() -> first.findViewById(R.id.img_useNow).isShown() && second.findViewById(R.id.img_downloadNow).isShown(), 15_000);
        assertEquals(View.GONE, first.findViewById(R.id.cv_progress).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.cv_progress).getVisibility());
        VideoDao store = new VideoDao(find).open();
        // Only the row whose download finished is stored: 103 is saved and 202 is not.
        assertTrue(store.isVideoSaved("103"));
        assertTrue(!store.isVideoSaved("202"));
    }
}
