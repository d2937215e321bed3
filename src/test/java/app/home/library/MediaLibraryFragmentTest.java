/*
 * Robolectric tests of the media library opened from the camera screen, over a faked media store
 * that holds one JPEG under Pictures and one MP4 under Movies. setUp seeds the store with
 * GalleryActivityTest's helpers, adds a back camera, starts CameraActivity and sets its status to
 * 2. It then looks the fragment up by its class-name tag. Every test works through that fragment's
 * adapters and binding.
 */
package app.home.library;

import static com.taltator.camcorder.plus.feature.gallery.GalleryActivityTest.idle;
import static com.taltator.camcorder.plus.feature.gallery.GalleryActivityTest.insert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.MediaAdapter;
import app.databinding.FragmentMediaLibraryBinding;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;
import com.taltator.camcorder.plus.feature.editor.EditorActivity;
import com.taltator.camcorder.plus.feature.gallery.GalleryActivityTest;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryFragmentTest {
  /**
   * The content URIs returned by insert. The tests compare adapter items and intent extras against
   * them.
   */
  Uri image;
  Uri video;
  CameraActivity camera;
  MediaLibraryFragment library;

  @Before
  public void setUp() {
    GalleryActivityTest.mediaStore();
    image = insert("Pictures/a.jpg", "image/jpeg", "1", 0);
    video = insert("Movies/b.mp4", "video/mp4", "2", 5000);
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, info);
    camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
    // Runs the camera screen's start-up tasks before the status change, so the library opens on a
    // settled activity.
    idle(100);
    // Camera action 2 opens the library.
    camera.cameraViewModel.status.setValue(2);
    // The library must be added within these 700 ms; otherwise the tag lookup below returns null
    // and every test fails on library.
    idle(700);
    library = (MediaLibraryFragment) camera.getSupportFragmentManager()
        .findFragmentByTag(MediaLibraryFragment.class.getName());
  }

  @After
  public void tearDown() {
    // Clears any RxJava scheduler hooks set during the test, so they cannot leak into later tests.
    RxJavaPlugins.reset();
  }

  FragmentMediaLibraryBinding binding() {
    // The fragment's binding field has a general type, so it is cast to this screen's generated
    // binding class.
    return (FragmentMediaLibraryBinding) library.binding;
  }

  /**
   * Measures and lays out the list at 1080x1920, so the RecyclerView creates and binds its visible
   * holders. Without a layout pass, findViewHolderForAdapterPosition returns null.
   */
  static RecyclerView.ViewHolder row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position);
  }

  @Test
  public void foldersAndMediaListedAndBackCloses() {
    // Two folders, with Movies expected before Pictures. Position 1 in the folder list is
    // therefore Pictures.
    assertEquals(2, library.folderAdapter.list.size());
    assertEquals("Movies", library.folderAdapter.list.get(0).name);
    assertEquals("Pictures", library.folderAdapter.list.get(1).name);
    // With no folder picked, the grid lists both items.
    assertEquals(2, library.mediaAdapter.items.size());
    binding().layoutNavigation.performClick();
    idle(500);
    assertNull(camera.getSupportFragmentManager().findFragmentByTag(MediaLibraryFragment.class.getName()));
  }

  @Test
  public void pickingFolderShowsOnlyItsMedia() {
    binding().tvSelected.performClick();
    assertTrue(library.mediaLibraryViewModel.folderListVisible.get());
    // The folder list is drawn in recyclerMedia, while media cells live in recyclerRepo. Position
    // 1 is Pictures, following the order checked in the first test.
    FolderAdapter.FolderViewHolder pictures = (FolderAdapter.FolderViewHolder) row(binding().recyclerMedia, 1);
    pictures.binding.tvName.performClick();
    idle(100);
    assertEquals("Pictures", binding().tvSelected.getText().toString());
    assertFalse(library.mediaLibraryViewModel.folderListVisible.get());
    // Only the image from Pictures remains after filtering. The Movies video drops out.
    assertEquals(1, library.mediaAdapter.items.size());
    assertEquals(image, library.mediaAdapter.items.get(0).uri);
  }

  @Test
  public void tappingVideoStartsEditor() {
    // Position 0 of the unfiltered grid holds the video, as the extras asserted below confirm.
    MediaAdapter.MediaViewHolder cell = (MediaAdapter.MediaViewHolder) row(binding().recyclerRepo, 0);
    cell.binding.itemContainer.performClick();
    idle(100);
    Intent started = shadowOf(camera).getNextStartedActivity();
    assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(video, started.getParcelableExtra("extra_uri"));
    assertTrue(started.getBooleanExtra("extra_video", false));
    // Opening the editor leaves the camera screen running underneath.
    assertFalse(camera.isFinishing());
  }
}
