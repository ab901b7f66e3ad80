/*
 * Robolectric tests of the SaveSerializableFile catalogue, which holds built-in and downloaded
 * layouts, grid layouts and sticker categories and stores them as one serialized object in a file
 * named FramesList in the app's files directory. getFrameList builds and writes that file on the
 * first call and reads and merges it on later calls. The add and save methods write it back. The
 * getLayoutDefinitionsCategory and getStickersCategory merges return merged lists without saving.
 * Downloaded items join the category whose name they carry, or open a new category after the
 * built-in ones.
 */
package com.BeldeRa.SweetSelfieCamera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SaveSerializableFileTest {
    /**
     * Robolectric's application context, whose files directory holds FramesList and whose
     * openFileInput lets a test read that file directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every test goes through the one instance getInstance returns.
     */
    private final SaveSerializableFile catalogue = SaveSerializableFile.getInstance();

    /**
     * Builds a layout the way a download would have one: no frames, image and frame paths under a
     * fake sdcard folder named after the id, and the given categories. Width against height picks
     * the shape, for example 400 by 600 is portrait, 500 by 500 square and 600 by 400 landscape.
     */
    private static LayoutDefinition downloaded(int id, float width, float height, String... categories) {
        LayoutDefinition layout = new LayoutDefinition(id, new ArrayList<Frame>(), null, "/sdcard/layouts/" + id + ".png",
                "/sdcard/layouts/" + id + "_frame.png", width, height, 2);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that code
        // adding category names can grow.
        layout.categoryName = new ArrayList<>(Arrays.asList(categories));
        return layout;
    }

    @Test
    public void firstRunBuildsAndStoresTheCatalogueLaterRunsMergeIt() {
        // The first call finds no file and writes one, and the second reads it back; the loop
        // asserts both give the same counts.
        LayoutDefMain first = catalogue.getFrameList(context);
        assertTrue(new File(context.getFilesDir(), "FramesList").exists());
        LayoutDefMain later = catalogue.getFrameList(context);
        for (LayoutDefMain main : Arrays.asList(first, later)) {
            assertEquals(1, main.categories.size());
            assertEquals("Frames", main.categories.get(0).catName);
            assertEquals(1, main.categories.get(0).layoutDefinitions.size());
            assertEquals(2, main.freeLayouts.size());
            assertEquals(58, main.gridLayouts.size());
            assertEquals("Smiley", main.stickerCategory.get(0).catName);
            assertEquals("Animal", main.stickerCategory.get(1).catName);
            assertEquals(20, main.stickerCategory.get(1).stickers.size());
        }
    }

    @Test
    public void downloadedLayoutSurvivesReloadFirstInItsCategory() {
        // A layout with no category names lands at the head of the first category, Frames, ahead
        // of its one built-in layout.
        catalogue.addLayoutDefinition(context, downloaded(900, 400, 600));
        ArrayList<LayoutDefinition> layouts = catalogue.getFrameList(context).categories.get(0).layoutDefinitions;
        assertEquals(2, layouts.size());
        assertEquals(Integer.valueOf(900), layouts.get(0).layoutID);
        assertEquals(LayoutDefinition.LayoutShape.PORTRAIT, layouts.get(0).shape);
        assertTrue(catalogue.isDownloaded(context, 900));
        // Id 1 is the built-in layout, which counts as downloaded; 901 was never added.
        assertTrue(catalogue.isDownloaded(context, 1));
        assertFalse(catalogue.isDownloaded(context, 901));
    }

    @Test
    public void reloadKeepsEachCategorysDownloadedLayoutsInItsOwn() {
        LayoutDefMain stored = catalogue.getFrameList(context);
        // A new Love category holding layout 31 goes in front, which pushes Frames to index 1;
        // layout 30 then goes to the head of Frames.
        stored.categories.add(0, new LayoutDefinitionCategory("Love", new ArrayList<>(Arrays.asList(downloaded(31, 450, 450)))));
        stored.categories.get(1).layoutDefinitions.add(0, downloaded(30, 450, 450));
        catalogue.saveFrameList(context, stored);
        // After the reload Frames is back at index 0 with two layouts, 30 then the built-in one,
        // so 31 stayed in Love and did not leak into Frames.
        ArrayList<LayoutDefinition> frames = catalogue.getFrameList(context).categories.get(0).layoutDefinitions;
        assertEquals(2, frames.size());
        assertEquals(Integer.valueOf(30), frames.get(0).layoutID);
    }

    @Test
    public void photoCountKeepsOnlyLayoutsWithThatManyFramesFromOneToNine() {
        // The photo count filters by frame count; 0 and 10 lie outside 1 to 9 and return all 58
        // grid layouts, as if unfiltered.
        LayoutDefMain one = catalogue.getFrameList(context, 1);
        assertEquals(2, one.freeLayouts.size());
        assertEquals(1, one.gridLayouts.size());
        LayoutDefMain nine = catalogue.getFrameList(context, 9);
        assertEquals(0, nine.freeLayouts.size());
        assertEquals(2, nine.gridLayouts.size());
        assertEquals(58, catalogue.getFrameList(context, 0).gridLayouts.size());
        assertEquals(58, catalogue.getFrameList(context, 10).gridLayouts.size());
    }

    @Test
    public void newLayoutsJoinCategoriesByNameUnsavedAndSortByShape() {
        // Five incoming layouts: 10 and 11 for Frames, 11 and 12 for Love, a second 10 and id 1,
        // which matches the built-in layout. Frames ends with 3 entries (built-in 1, 10, 11), so
        // repeated ids are not added twice, and 11 appears in both categories.
        ArrayList<LayoutDefinitionCategory> categories = catalogue.getLayoutDefinitionsCategory(context, new ArrayList<>(Arrays.asList(
                downloaded(10, 400, 600, "Frames"), downloaded(11, 500, 500, "Frames", "Love"),
                downloaded(12, 600, 400, "Love"), downloaded(10, 400, 600, "Frames"), downloaded(1, 450, 450, "Frames"))));
        assertEquals(2, categories.size());
        ArrayList<LayoutDefinition> frames = categories.get(0).layoutDefinitions;
        assertEquals(3, frames.size());
        assertEquals("Love", categories.get(1).catName);
        assertEquals(Integer.valueOf(11), categories.get(1).layoutDefinitions.get(0).layoutID);
        // The merge only returns lists; the stored catalogue still has its single category.
        assertEquals(1, catalogue.getFrameList(context).categories.size());

        // Shape filters on the merged Frames list: 10 is the one portrait, 11 the one square and
        // nothing is landscape, while 12 is the landscape in Love.
        assertEquals(Integer.valueOf(10), catalogue.getPortraitList(frames).get(0).layoutID);
        assertEquals(1, catalogue.getPortraitList(frames).size());
        assertEquals(Integer.valueOf(11), catalogue.getSquareList(frames).get(0).layoutID);
        assertEquals(1, catalogue.getSquareList(frames).size());
        assertEquals(Integer.valueOf(12), catalogue.getLandscapeList(categories.get(1).layoutDefinitions).get(0).layoutID);
        assertEquals(0, catalogue.getLandscapeList(frames).size());
    }

    @Test
    public void fontPathOfBuiltInAndDownloadedFonts() {
        // Six built-in fonts.
        assertEquals(6, catalogue.getFonts().size());
        LayoutDefinition layout = downloaded(20, 450, 450);
        layout.texts = new ArrayList<>();
        // One text names a path under fonts/ that no built-in font has, and one names an absolute
        // path as a downloaded font would.
        for (String name : Arrays.asList("fonts/Other.ttf", "/data/fonts/Fancy.ttf")) {
            TextDefinition text = new TextDefinition();
            text.fontname = name;
            layout.texts.add(text);
        }
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>(Arrays.asList(
                new LayoutDefinitionCategory("Frames", new ArrayList<>(Arrays.asList(layout)))));
        // A built-in font resolves to its fonts/ path without any layout using it. Fancy.ttf
        // resolves to the absolute path stored on the layout's text. Other.ttf, stored only under
        // fonts/, and an unknown name both give null.
        assertEquals("fonts/Abel-Regular.ttf", catalogue.downloadedFontPath("Abel-Regular.ttf", categories));
        assertEquals("/data/fonts/Fancy.ttf", catalogue.downloadedFontPath("Fancy.ttf", categories));
        assertNull(catalogue.downloadedFontPath("Other.ttf", categories));
        assertNull(catalogue.downloadedFontPath("Missing.ttf", categories));
    }

    @Test
    public void stickersMergeByCategoryNameAndAddStickerSaves() throws Exception {
        // Smiley starts with 20 stickers. 700 is appended as the 21st, 701 opens a third category
        // Food with catId 30, and 487, already in Smiley, is not added again.
        ArrayList<StickerCategory> merged = catalogue.getStickersCategory(context, new ArrayList<>(Arrays.asList(
                new Sticker(700, 10, "Smiley", "/s/700.png"), new Sticker(701, 30, "Food", "/s/701.png"),
                new Sticker(487, 10, "Smiley", "/s/487.png"))));
        assertEquals(21, merged.get(0).stickers.size());
        assertEquals(Integer.valueOf(700), merged.get(0).stickers.get(20).id);
        assertEquals(30, merged.get(2).catId);
        // As with layouts, the sticker merge is not saved.
        assertEquals(2, catalogue.getFrameList(context).stickerCategory.size());
        assertTrue(catalogue.isDownloadedSticker(context, 487));
        assertFalse(catalogue.isDownloadedSticker(context, 700));

        Sticker smiley = new Sticker(702, 10, "Smiley", "/s/702.png");
        // addSticker writes FramesList. The file is read here with a raw ObjectInputStream, not
        // getFrameList, so the assertions see exactly what was stored, with 702 at the head of
        // Smiley.
        catalogue.addSticker(context, smiley);
        ArrayList<StickerCategory> stored;
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput("FramesList"))) {
            stored = ((LayoutDefMain) in.readObject()).stickerCategory;
        }
        assertEquals(Integer.valueOf(702), stored.get(0).stickers.get(0).id);
        // This overload checks the given list instead of loading the file.
        assertTrue(catalogue.isDownloadedSticker(702, stored));
        assertFalse(catalogue.isDownloadedSticker(703, stored));

        // A sticker for a category not yet stored adds that category, with the sticker's catId,
        // after the two built-in ones.
        catalogue.addSticker(context, new Sticker(704, 40, "Food", "/s/704.png"));
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput("FramesList"))) {
            stored = ((LayoutDefMain) in.readObject()).stickerCategory;
        }
        assertEquals("Food", stored.get(2).catName);
        assertEquals(40, stored.get(2).catId);

        assertTrue(catalogue.isDownloadedSticker(context, 702));
        // Reloading merges the stored file with the built-ins: Smiley keeps 21 stickers with 702
        // first, and Food keeps catId 40 and sticker 704.
        ArrayList<StickerCategory> reloaded = catalogue.getFrameList(context).stickerCategory;
        assertEquals(21, reloaded.get(0).stickers.size());
        assertEquals(Integer.valueOf(702), reloaded.get(0).stickers.get(0).id);
        assertEquals("Food", reloaded.get(2).catName);
        assertEquals(40, reloaded.get(2).catId);
        assertEquals(Integer.valueOf(704), reloaded.get(2).stickers.get(0).id);
    }
}
