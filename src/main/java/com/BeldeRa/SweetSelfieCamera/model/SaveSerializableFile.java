package com.BeldeRa.SweetSelfieCamera.model;

import android.content.Context;

import com.BeldeRa.SweetSelfieCamera.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Reached through getInstance, since the constructor is private. The only state the instance keeps
 * between calls is the font list cache, so each getFrameList call returns new objects built from
 * disk or from code.
 */
public class SaveSerializableFile {
    /**
     * Passed to both openFileOutput and openFileInput, so the catalogue lives in the app's private
     * files directory. Changing this name makes the next load fail to find the old file, which
     * falls back to the built-in set and drops anything saved earlier.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * Set on the first getInstance call; the null check runs without a lock.
     */
    private static SaveSerializableFile saveSerializableFile;
    public static final int maxSelectionPhotos = 4;
    /**
     * Stays null until the first getFonts call, which fills it; after that the same list object is
     * returned each time.
     */
    private ArrayList<String> fonts;

    private SaveSerializableFile() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }

    private LayoutDefMain setupFrameList(Context ctx) {

        String[] categories = ctx.getResources().getStringArray(R.array.categories);

        // Exactly one layout category is created here, which is why addLayoutDefinition can use
        // categories.get(0) without a size check on a loaded catalogue.
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = new ArrayList<>();

        {
            // paths of the form "drawable://<resource id>"
            ArrayList<LayoutDefinition> layouts = new ArrayList<>();
            {

                // The one built-in layout of the category uses the longer LayoutDefinition
                // constructor, with a leading 1, two drawable paths and a 493 by 700 size, unlike
                // the 450 by 450 free and grid layouts below.
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(8, 4, 473, 483, false, null));
                frames.add(new Frame(22, 493, 201, 201, false, null));
                frames.add(new Frame(252, 493, 201, 201, false, null));
                layouts.add(new LayoutDefinition(1, frames, null, "drawable://2130837686", "drawable://2130837745", 493, 700, 4));
            }
            // The category name comes from resources, not a literal. updateFrame matches saved
            // categories to rebuilt ones by this name, so a saved category whose name differs from
            // the current categories[0] adds nothing to the merged result.
            layoutDefinitionCategories.add(new LayoutDefinitionCategory(categories[0], layouts));

        }
        // Sticker categories are built in the same pass so that one LayoutDefinition-free file
        // holds both layouts and stickers.
        ArrayList<StickerCategory> stickerCategory = new ArrayList<>();
        {
            //Smiley
            ArrayList<Sticker> stickers = new ArrayList<>();
            {
                // The Smiley entries all carry 10 as the second argument and the Animal entries
                // below carry 11; the first argument runs 487 to 496 in each group of ten.
                stickers.add(new Sticker(487, 10, "Smiley", "drawable://2130837805"));
                stickers.add(new Sticker(488, 10, "Smiley", "drawable://2130837816"));
                stickers.add(new Sticker(489, 10, "Smiley", "drawable://2130837818"));
                stickers.add(new Sticker(490, 10, "Smiley", "drawable://2130837819"));
                stickers.add(new Sticker(491, 10, "Smiley", "drawable://2130837820"));
                stickers.add(new Sticker(492, 10, "Smiley", "drawable://2130837821"));
                stickers.add(new Sticker(493, 10, "Smiley", "drawable://2130837822"));
                stickers.add(new Sticker(494, 10, "Smiley", "drawable://2130837823"));
                stickers.add(new Sticker(495, 10, "Smiley", "drawable://2130837824"));
                stickers.add(new Sticker(496, 10, "Smiley", "drawable://2130837806"));

                // Second group of ten Smiley entries; only the drawable path differs from the
                // first group in each row, the leading numbers repeat 487 to 496.
                stickers.add(new Sticker(487, 10, "Smiley", "drawable://2130837807"));
                stickers.add(new Sticker(488, 10, "Smiley", "drawable://2130837808"));
                stickers.add(new Sticker(489, 10, "Smiley", "drawable://2130837809"));
                stickers.add(new Sticker(490, 10, "Smiley", "drawable://2130837810"));
                stickers.add(new Sticker(491, 10, "Smiley", "drawable://2130837811"));
                stickers.add(new Sticker(492, 10, "Smiley", "drawable://2130837812"));
                stickers.add(new Sticker(493, 10, "Smiley", "drawable://2130837813"));
                stickers.add(new Sticker(494, 10, "Smiley", "drawable://2130837814"));
                stickers.add(new Sticker(495, 10, "Smiley", "drawable://2130837815"));
                stickers.add(new Sticker(496, 10, "Smiley", "drawable://2130837817"));
            }
            // StickerCategory takes catId, catName and the list, the same order addSticker uses.
            // updateFrame matches saved stickers to this category by the name Smiley, so renaming
            // it here would leave older saved stickers in a separate category under their old
            // name.
            stickerCategory.add(new StickerCategory(1, "Smiley", stickers));
        }
        {
            //Animal
            ArrayList<Sticker> stickers = new ArrayList<>();
            {
                stickers.add(new Sticker(487, 11, "Animal", "drawable://2130837600"));
                stickers.add(new Sticker(488, 11, "Animal", "drawable://2130837611"));
                stickers.add(new Sticker(489, 11, "Animal", "drawable://2130837613"));
                stickers.add(new Sticker(490, 11, "Animal", "drawable://2130837614"));
                stickers.add(new Sticker(491, 11, "Animal", "drawable://2130837615"));
                stickers.add(new Sticker(492, 11, "Animal", "drawable://2130837616"));
                stickers.add(new Sticker(493, 11, "Animal", "drawable://2130837617"));
                stickers.add(new Sticker(494, 11, "Animal", "drawable://2130837618"));
                stickers.add(new Sticker(495, 11, "Animal", "drawable://2130837619"));
                stickers.add(new Sticker(496, 11, "Animal", "drawable://2130837601"));

                stickers.add(new Sticker(487, 11, "Animal", "drawable://2130837602"));
                stickers.add(new Sticker(488, 11, "Animal", "drawable://2130837603"));
                stickers.add(new Sticker(489, 11, "Animal", "drawable://2130837604"));
                stickers.add(new Sticker(490, 11, "Animal", "drawable://2130837605"));
                stickers.add(new Sticker(491, 11, "Animal", "drawable://2130837606"));
                stickers.add(new Sticker(492, 11, "Animal", "drawable://2130837607"));
                stickers.add(new Sticker(493, 11, "Animal", "drawable://2130837608"));
                stickers.add(new Sticker(494, 11, "Animal", "drawable://2130837609"));
                stickers.add(new Sticker(495, 11, "Animal", "drawable://2130837610"));
                stickers.add(new Sticker(496, 11, "Animal", "drawable://2130837612"));

            }
            // Gets catId 2, after Smiley's 1; the list keeps this insertion order, so Smiley comes
            // first in stickerCategory.
            stickerCategory.add(new StickerCategory(2, "Animal", stickers));
        }
        // Free layouts use the shorter LayoutDefinition constructor; updateFrame never copies free
        // layouts from the saved file, so this list is always exactly what is built here.
        ArrayList<LayoutDefinition> freeLayouts = new ArrayList<>();
        {
            // -------------------Free Frames-----------------------------
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // FreeFrame takes the four Frame numbers plus two more; the two free layouts
                // differ only in this seventh argument, -20 here and 20 below, and in their
                // drawable path.
                frames.add(new FreeFrame(64, 54, 323, 342, false, null, -20, FreeFrame.Gravity.CENTER));
                freeLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903141", 450, 450, 1));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Mirror of the previous free layout with 20 in place of -20, same 323 by 342
                // numbers and the same 450 by 450 layout size.
                frames.add(new FreeFrame(64, 54, 323, 342, false, null, 20, FreeFrame.Gravity.CENTER));
                freeLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903142", 450, 450, 1));
            }
        }
        // Every grid block below keeps its final LayoutDefinition argument equal to the number of
        // frames it adds, from 1 up to 9; filterWithImageCount later keeps only layouts whose
        // framesCount equals the requested photo count.
        ArrayList<LayoutDefinition> gridLayouts = new ArrayList<>();
        {
            // -------------------Grid Frames-----------------------------
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // One frame covering the whole 450 by 450 layout, the single-photo case.
                frames.add(new Frame(0, 0, 450, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,  "drawable://2130903165", 450, 450,1));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Two halves side by side: 225 + 225 = 450 across, each the full 450 high.
                frames.add(new Frame(0, 0, 225, 450, false, null));
                frames.add(new Frame(225, 0, 225, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903176", 450, 450, 2));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 225, false, null));
                frames.add(new Frame(0, 225, 450, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903187", 450, 450, 2));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // A 300 square starting at y 150 ends at 150 + 300 = 450, and a 150 square
                // starting at x 300 also ends at the 450 edge.
                frames.add(new Frame(0, 150, 300, 300, false, null));
                frames.add(new Frame(300, 0, 150, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903198", 450, 450, 2));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 300, 300, false, null));
                frames.add(new Frame(300, 300, 150, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903208", 450, 450, 2));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Staggered columns: the first runs from y 90 to 90 + 360 = 450, the second from 0
                // to 360.
                frames.add(new Frame(0, 90, 225, 360, false, null));
                frames.add(new Frame(225, 0, 225, 360, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903210", 450, 450, 2));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // The rows of the previous block turned sideways: the first runs from x 90 to 450,
                // the second from 0 to 360.
                frames.add(new Frame(90, 0, 360, 225, false, null));
                frames.add(new Frame(0, 225, 360, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903213", 450, 450, 2));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 450, false, null));
                frames.add(new Frame(225, 0, 225, 225, false, null));
                frames.add(new Frame(225, 225, 225, 225, false, null));
                // Left half full height, right half split into two 225 squares stacked at y 0 and
                // 225.
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903216", 450, 450, 3));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 225, false, null));
                frames.add(new Frame(0, 225, 225, 225, false, null));
                frames.add(new Frame(225, 0, 225, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903221", 450, 450, 3));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 450, false, null));
                frames.add(new Frame(150, 0, 150, 450, false, null));
                frames.add(new Frame(300, 0, 150, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903166", 450, 450, 3));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 150, false, null));
                frames.add(new Frame(0, 150, 450, 150, false, null));
                frames.add(new Frame(0, 300, 450, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903167", 450, 450, 3));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 225, false, null));
                frames.add(new Frame(225, 0, 225, 225, false, null));
                frames.add(new Frame(0, 225, 450, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903168", 450, 450, 3));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 225, false, null));
                frames.add(new Frame(0, 225, 225, 225, false, null));
                frames.add(new Frame(225, 225, 225, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903169", 450, 450, 3));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Three 150-wide columns, each 360 tall, starting at y 90, 45 and 0, so they end
                // at 450, 405 and 360.
                frames.add(new Frame(0, 90, 150, 360, false, null));
                frames.add(new Frame(150, 45, 150, 360, false, null));
                frames.add(new Frame(300, 0, 150, 360, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903170", 450, 450, 3));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(90, 0, 360, 150, false, null));
                frames.add(new Frame(45, 150, 360, 150, false, null));
                frames.add(new Frame(0, 300, 360, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903171", 450, 450, 3));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // The float literals come from 450 / 4 = 112.5; rows start at 0, 112.5, 225 and
                // 337.5, and the last ends at 337.5 + 112.5 = 450.
                frames.add(new Frame(0, 0, 450, 112.5f, false, null));
                frames.add(new Frame(0, 112.5f, 450, 112.5f, false, null));
                frames.add(new Frame(0, 225, 450, 112.5f, false, null));
                frames.add(new Frame(0, 337.5f, 450, 112.5f, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903172", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // The four-row block turned into four 112.5-wide columns at x 0, 112.5, 225 and
                // 337.5.
                frames.add(new Frame(0, 0, 112.5f, 450, false, null));
                frames.add(new Frame(112.5f, 0, 112.5f, 450, false, null));
                frames.add(new Frame(225, 0, 112.5f, 450, false, null));
                frames.add(new Frame(337.5f, 0, 112.5f, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903173", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Left column split 300 over 150, right column split 150 over 300, both adding up
                // to 450.
                frames.add(new Frame(0, 0, 225, 300, false, null));
                frames.add(new Frame(0, 300, 225, 150, false, null));
                frames.add(new Frame(225, 0, 225, 150, false, null));
                frames.add(new Frame(225, 150, 225, 300, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903174", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 225, false, null));
                frames.add(new Frame(0, 225, 150, 225, false, null));
                frames.add(new Frame(150, 225, 150, 225, false, null));
                frames.add(new Frame(300, 225, 150, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903175", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 450, false, null));
                frames.add(new Frame(225, 0, 225, 150, false, null));
                frames.add(new Frame(225, 150, 225, 150, false, null));
                frames.add(new Frame(225, 300, 225, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903177", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 225, false, null));
                frames.add(new Frame(150, 0, 150, 225, false, null));
                frames.add(new Frame(300, 0, 150, 225, false, null));
                frames.add(new Frame(0, 225, 450, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903178", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 150, false, null));
                frames.add(new Frame(0, 150, 225, 150, false, null));
                frames.add(new Frame(0, 300, 225, 150, false, null));
                frames.add(new Frame(225, 0, 225, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903179", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 450, false, null));
                frames.add(new Frame(150, 0, 150, 225, false, null));
                frames.add(new Frame(150, 225, 150, 225, false, null));
                frames.add(new Frame(300, 0, 150, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903180", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 150, false, null));
                frames.add(new Frame(0, 150, 225, 150, false, null));
                frames.add(new Frame(225, 150, 225, 150, false, null));
                frames.add(new Frame(0, 300, 450, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903181", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 150, false, null));
                frames.add(new Frame(225, 0, 225, 150, false, null));
                frames.add(new Frame(0, 150, 450, 150, false, null));
                frames.add(new Frame(0, 300, 450, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903182", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 225, false, null));
                frames.add(new Frame(0, 225, 150, 225, false, null));
                frames.add(new Frame(150, 0, 150, 450, false, null));
                frames.add(new Frame(300, 0, 150, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903183", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 150, false, null));
                frames.add(new Frame(0, 150, 450, 150, false, null));
                frames.add(new Frame(0, 300, 225, 150, false, null));
                frames.add(new Frame(225, 300, 225, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903184", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 450, false, null));
                frames.add(new Frame(150, 0, 150, 450, false, null));
                frames.add(new Frame(300, 0, 150, 225, false, null));
                frames.add(new Frame(300, 225, 150, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903185", 450, 450, 4));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 300, false, null));
                // Four 150 by 300 or 300 by 150 rectangles wind around a centre 150 square added
                // last, which spans 150 to 300 in both directions.
                frames.add(new Frame(150, 0, 300, 150, false, null));
                frames.add(new Frame(0, 300, 300, 150, false, null));
                frames.add(new Frame(300, 150, 150, 300, false, null));
                frames.add(new Frame(150, 150, 150, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903186", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 150, false, null));
                frames.add(new Frame(225, 0, 225, 150, false, null));
                frames.add(new Frame(0, 150, 300, 300, false, null));
                frames.add(new Frame(300, 150, 150, 150, false, null));
                frames.add(new Frame(300, 300, 150, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903188", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 150, false, null));
                frames.add(new Frame(0, 150, 150, 150, false, null));
                frames.add(new Frame(150, 0, 300, 300, false, null));
                frames.add(new Frame(0, 300, 225, 150, false, null));
                frames.add(new Frame(225, 300, 225, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903189", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Five 90-high rows at y 0, 90, 180, 270 and 360; x alternates between 0 and 90
                // with width 360, so rows end at 360 or 450.
                frames.add(new Frame(0, 0, 360, 90, false, null));
                frames.add(new Frame(90, 90, 360, 90, false, null));
                frames.add(new Frame(0, 180, 360, 90, false, null));
                frames.add(new Frame(90, 270, 360, 90, false, null));
                frames.add(new Frame(0, 360, 360, 90, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903190", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // The previous block turned sideways: 90-wide columns whose y alternates between
                // 90 and 0, each 360 high.
                frames.add(new Frame(0, 90, 90, 360, false, null));
                frames.add(new Frame(90, 0, 90, 360, false, null));
                frames.add(new Frame(180, 90, 90, 360, false, null));
                frames.add(new Frame(270, 0, 90, 360, false, null));
                frames.add(new Frame(360, 90, 90, 360, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903191", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 90, false, null));
                frames.add(new Frame(0, 90, 450, 90, false, null));
                frames.add(new Frame(0, 180, 450, 90, false, null));
                frames.add(new Frame(0, 270, 450, 90, false, null));
                frames.add(new Frame(0, 360, 450, 90, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903192", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 90, 450, false, null));
                frames.add(new Frame(90, 0, 90, 450, false, null));
                frames.add(new Frame(180, 0, 90, 450, false, null));
                frames.add(new Frame(270, 0, 90, 450, false, null));
                frames.add(new Frame(360, 0, 90, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903193", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Five 300-wide rows whose x goes 0, 75, 150, 75, 0; the widest offset ends at 150
                // + 300 = 450.
                frames.add(new Frame(0, 0, 300, 90, false, null));
                frames.add(new Frame(75, 90, 300, 90, false, null));
                frames.add(new Frame(150, 180, 300, 90, false, null));
                frames.add(new Frame(75, 270, 300, 90, false, null));
                frames.add(new Frame(0, 360, 300, 90, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903194", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // The previous block turned sideways: 90-wide columns with y 150, 75, 0, 75, 150
                // and height 300.
                frames.add(new Frame(0, 150, 90, 300, false, null));
                frames.add(new Frame(90, 75, 90, 300, false, null));
                frames.add(new Frame(180, 0, 90, 300, false, null));
                frames.add(new Frame(270, 75, 90, 300, false, null));
                frames.add(new Frame(360, 150, 90, 300, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903195", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 450, false, null));
                frames.add(new Frame(150, 0, 150, 150, false, null));
                frames.add(new Frame(150, 150, 150, 150, false, null));
                frames.add(new Frame(150, 300, 150, 150, false, null));
                frames.add(new Frame(300, 0, 150, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903196", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 150, false, null));
                frames.add(new Frame(0, 150, 150, 150, false, null));
                frames.add(new Frame(150, 150, 150, 150, false, null));
                frames.add(new Frame(300, 150, 150, 150, false, null));
                frames.add(new Frame(0, 300, 450, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903197", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 225, false, null));
                frames.add(new Frame(0, 225, 150, 225, false, null));
                frames.add(new Frame(150, 0, 150, 450, false, null));
                frames.add(new Frame(300, 0, 150, 225, false, null));
                frames.add(new Frame(300, 225, 150, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903199", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 150, false, null));
                frames.add(new Frame(225, 0, 225, 150, false, null));
                frames.add(new Frame(0, 150, 450, 150, false, null));
                frames.add(new Frame(0, 300, 225, 150, false, null));
                frames.add(new Frame(225, 300, 225, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903200", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 225, false, null));
                frames.add(new Frame(150, 0, 150, 225, false, null));
                frames.add(new Frame(300, 0, 150, 225, false, null));
                frames.add(new Frame(0, 225, 225, 225, false, null));
                frames.add(new Frame(225, 225, 225, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903201", 450, 450, 5));

            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 225, false, null));
                frames.add(new Frame(225, 0, 225, 225, false, null));
                frames.add(new Frame(0, 225, 150, 225, false, null));
                frames.add(new Frame(150, 225, 150, 225, false, null));
                frames.add(new Frame(300, 225, 150, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903202", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 150, false, null));
                frames.add(new Frame(0, 150, 225, 150, false, null));
                frames.add(new Frame(0, 300, 225, 150, false, null));
                frames.add(new Frame(225, 0, 225, 225, false, null));
                frames.add(new Frame(225, 225, 225, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903203", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 225, false, null));
                frames.add(new Frame(0, 225, 225, 225, false, null));
                frames.add(new Frame(225, 0, 225, 150, false, null));
                frames.add(new Frame(225, 150, 225, 150, false, null));
                frames.add(new Frame(225, 300, 225, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903204", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 450, false, null));
                frames.add(new Frame(150, 0, 150, 225, false, null));
                frames.add(new Frame(300, 0, 150, 225, false, null));
                frames.add(new Frame(150, 225, 150, 225, false, null));
                frames.add(new Frame(300, 225, 150, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903205", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 225, false, null));
                frames.add(new Frame(150, 0, 150, 225, false, null));
                frames.add(new Frame(0, 225, 150, 225, false, null));
                frames.add(new Frame(150, 225, 150, 225, false, null));
                frames.add(new Frame(300, 0, 150, 450, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903206", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 450, 150, false, null));
                frames.add(new Frame(0, 150, 225, 150, false, null));
                frames.add(new Frame(0, 300, 225, 150, false, null));
                frames.add(new Frame(225, 150, 225, 150, false, null));
                frames.add(new Frame(225, 300, 225, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903207", 450, 450, 5));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 225, false, null));
                frames.add(new Frame(150, 0, 150, 225, false, null));
                frames.add(new Frame(300, 0, 150, 225, false, null));
                frames.add(new Frame(0, 225, 150, 225, false, null));
                frames.add(new Frame(150, 225, 150, 225, false, null));
                frames.add(new Frame(300, 225, 150, 225, false, null));
                // A 3 by 2 grid of 150 by 225 cells, the first six-frame layout.
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903209", 450, 450, 6));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // A 300 square in the corner plus five 150 squares filling the rest, since 300 +
                // 150 = 450.
                frames.add(new Frame(0, 0, 300, 300, false, null));
                frames.add(new Frame(300, 0, 150, 150, false, null));
                frames.add(new Frame(300, 150, 150, 150, false, null));
                frames.add(new Frame(0, 300, 150, 150, false, null));
                frames.add(new Frame(150, 300, 150, 150, false, null));
                frames.add(new Frame(300, 300, 150, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903211", 450, 450, 6));
            }
            // Locals reused by the next two blocks so their frames are written in terms of width
            // and height; these also show the Frame argument order, with the first and third
            // numbers taken from the width and the second and fourth from the height.
            float width = 450;
            float height = 450;
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // With width and height at 450: width / 2 = 225, height / 4 = 112.5 and height -
                // height / 4 = 337.5, so the left column holds four 112.5-high rows.
                frames.add(new Frame(0, 0, width / 2, height / 4, false, null));
                frames.add(new Frame(0, height / 4, width / 2, height / 4, false, null));
                frames.add(new Frame(0, height / 2, width / 2, height / 4, false, null));
                frames.add(new Frame(0, height - (height / 4), width / 2, height / 4, false, null));
                frames.add(new Frame(width / 2, 0, width / 2, height / 2, false, null));
                frames.add(new Frame(width / 2, height / 2, width / 2, height / 2, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903212", width, height, 6));
            }
            // Reassigning changes only the block that follows; the block above has already been
            // built with 450 by 450.
            width = 450;
            height = 700;
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // The same frame expressions with height 700 give height / 4 = 175, height / 2 =
                // 350 and height - height / 4 = 525, so the left rows start at 0, 175, 350 and
                // 525.
                frames.add(new Frame(0, 0, width / 2, height / 4, false, null));
                frames.add(new Frame(0, height / 4, width / 2, height / 4, false, null));
                frames.add(new Frame(0, height / 2, width / 2, height / 4, false, null));
                frames.add(new Frame(0, height - (height / 4), width / 2, height / 4, false, null));
                frames.add(new Frame(width / 2, 0, width / 2, height / 2, false, null));
                frames.add(new Frame(width / 2, height / 2, width / 2, height / 2, false, null));
                // Uses the same drawable path as the 450 by 450 block above; only the size passed
                // here differs, 450 by 700.
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903212", width, height, 6));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 225, false, null));
                frames.add(new Frame(150, 0, 150, 225, false, null));
                frames.add(new Frame(300, 0, 150, 225, false, null));
                // Seven frames: three 150-wide cells on top and four 112.5-wide cells below at x
                // 0, 112.5, 225 and 337.5.
                frames.add(new Frame(0, 225, 112.5f, 225, false, null));
                frames.add(new Frame(112.5f, 225, 112.5f, 225, false, null));
                frames.add(new Frame(225, 225, 112.5f, 225, false, null));
                frames.add(new Frame(337.5f, 225, 112.5f, 225, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903214", 450, 450, 7));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Left column of four 112.5-high rows beside a right column of three 150-high
                // rows.
                frames.add(new Frame(0, 0, 225, 112.5f, false, null));
                frames.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
                frames.add(new Frame(0, 225, 225, 112.5f, false, null));
                frames.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
                frames.add(new Frame(225, 0, 225, 150, false, null));
                frames.add(new Frame(225, 150, 225, 150, false, null));
                frames.add(new Frame(225, 300, 225, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null, "drawable://2130903215", 450, 450, 7));
            }
            {
                // A 2 by 4 grid of 225 by 112.5 cells, added row by row.
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 225, 112.5f, false, null));
                frames.add(new Frame(225, 0, 225, 112.5f, false, null));
                frames.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
                frames.add(new Frame(225, 112.5f, 225, 112.5f, false, null));
                frames.add(new Frame(0, 225, 225, 112.5f, false, null));
                frames.add(new Frame(225, 225, 225, 112.5f, false, null));
                frames.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
                frames.add(new Frame(225, 337.5f, 225, 112.5f, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903217", 450, 450, 8));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 150, false, null));
                frames.add(new Frame(0, 150, 150, 150, false, null));
                frames.add(new Frame(0, 300, 150, 150, false, null));
                frames.add(new Frame(150, 0, 150, 225, false, null));
                frames.add(new Frame(150, 225, 150, 225, false, null));
                frames.add(new Frame(300, 0, 150, 150, false, null));
                frames.add(new Frame(300, 150, 150, 150, false, null));
                frames.add(new Frame(300, 300, 150, 150, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903218", 450, 450, 8));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 150, 150, false, null));
                frames.add(new Frame(0, 150, 150, 150, false, null));
                frames.add(new Frame(0, 300, 150, 150, false, null));
                frames.add(new Frame(150, 0, 150, 150, false, null));
                frames.add(new Frame(150, 150, 150, 150, false, null));
                frames.add(new Frame(150, 300, 150, 150, false, null));
                frames.add(new Frame(300, 0, 150, 150, false, null));
                frames.add(new Frame(300, 150, 150, 150, false, null));
                frames.add(new Frame(300, 300, 150, 150, false, null));
                // A 3 by 3 grid of 150 squares, listed column by column.
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903219", 450, 450, 9));
            }
            {
                ArrayList<Frame> frames = new ArrayList<>();
                // Four 112.5 squares across the top, a 450 by 225 band from y 112.5 to 337.5, then
                // four more squares across the bottom.
                frames.add(new Frame(0, 0, 112.5f, 112.5f, false, null));
                frames.add(new Frame(112.5f, 0, 112.5f, 112.5f, false, null));
                frames.add(new Frame(225, 0, 112.5f, 112.5f, false, null));
                frames.add(new Frame(337.5f, 0, 112.5f, 112.5f, false, null));
                // The only non-square frame of this block, filling the middle between the two rows
                // of four.
                frames.add(new Frame(0, 112.5f, 450, 225, false, null));
                frames.add(new Frame(0, 337.5f, 112.5f, 112.5f, false, null));
                frames.add(new Frame(112.5f, 337.5f, 112.5f, 112.5f, false, null));
                frames.add(new Frame(225, 337.5f, 112.5f, 112.5f, false, null));
                frames.add(new Frame(337.5f, 337.5f, 112.5f, 112.5f, false, null));
                gridLayouts.add(new LayoutDefinition(frames, null,"drawable://2130903220", 450, 450, 9));
            }
        }


        // Returns a new LayoutDefMain holding the four lists built above.
        return new LayoutDefMain(layoutDefinitionCategories, freeLayouts, gridLayouts, stickerCategory);
    }

    /**
     * Writes the whole catalogue over the existing file; MODE_PRIVATE replaces the old contents
     * instead of appending. Synchronized on the singleton, so it cannot interleave with the locked
     * part of getFrameList.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain ldf) {
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            // Serializes the whole object graph in one call; every object reachable from ldf must
            // be Serializable, otherwise writeObject throws NotSerializableException, which is an
            // IOException and ends up in the catch below.
            os.writeObject(ldf);
        } catch (IOException e) {
            // Failures are only printed and the caller gets no signal. The file was already
            // emptied when it was opened, so a failed write may leave a file the next getFrameList
            // cannot read, and that load then falls back to the built-in set.
            e.printStackTrace();
        }
    }


    /**
     * Always returns a non-null catalogue: the built-in set when the file is missing or
     * unreadable, otherwise the saved extras merged into a rebuilt built-in set. Either way the
     * result is written back before returning, so every call, including read-only queries such as
     * isDownloaded, rewrites the file.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain ldf = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // On first run there is no file; openFileInput then throws FileNotFoundException, an
            // IOException, so ldf stays null and the built-in path is taken.
            ldf = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Both branches give an object built by setupFrameList, so built-in drawable entries
        // always come from the current code and never from the file; the save right after this
        // branch stores the merged result.
        if (ldf == null) {
            ldf = setupFrameList(context);
        } else {
            ldf = updateFrame(context, ldf);
        }
        //add new frames
        saveFrameList(context, ldf);


        // Returns the same object that was just saved; later changes to it reach the file only if
        // some code calls saveFrameList again.
        return ldf;
    }

    private LayoutDefMain updateFrame(Context context, LayoutDefMain layoutDefMain) {

        // The result starts as a new built-in set; nothing from layoutDefMain reaches it except
        // the entries copied in the loops below.
        LayoutDefMain merged = setupFrameList(context);
        ArrayList<LayoutDefinitionCategory> savedCategories = layoutDefMain.categories;

        for (int i = 0; i < savedCategories.size(); i++) {
            ArrayList<LayoutDefinition> layoutDefinitions = savedCategories.get(i).layoutDefinitions;
            ArrayList<LayoutDefinition> downloadedLayouts = new ArrayList<>();

            downloadedLayouts.addAll(layoutDefinitions);

            // keep only downloaded layouts, built-in drawable ones are rebuilt
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition definition = layoutDefinitions.get(j);
                // Removal works on the copy while iterating the original list, so removing does
                // not shift the indexes being read.
                if (definition.previewPath.startsWith("drawable://"))
                    downloadedLayouts.remove(definition);
            }
            // Looks for the rebuilt category with the same name; if none matches, the loop ends
            // without adding and the saved layouts of that category are not in the result.
            for (int k = 0; k < merged.categories.size(); k++) {
                LayoutDefinitionCategory category = merged.categories.get(k);
                if (category.catName.equals(savedCategories.get(i).catName)) {
                    // Inserting at index 0 keeps the saved entries ahead of the built-in ones, in
                    // their saved order; for example saved [A, built-in B, C] becomes [A, C, then
                    // the rebuilt built-ins].
                    merged.categories.get(k).layoutDefinitions.addAll(0, downloadedLayouts);
                    // Only the first rebuilt category with this name receives the layouts.
                    break;
                }
            }
        }
        // keep only downloaded stickers, built-in drawable ones are rebuilt. A category that
        // addSticker created, with no built-in of the same catName, is kept as it was saved.
        for (int i = 0; i < layoutDefMain.stickerCategory.size(); i++) {
            // Sticker categories are merged the same way, with one difference: a saved category
            // that matches no rebuilt name is still kept.
            StickerCategory savedCategory = layoutDefMain.stickerCategory.get(i);
            ArrayList<Sticker> stickers = new ArrayList<>();
            for (Sticker sticker : savedCategory.stickers) {
                // Keeps only stickers not rebuilt in code, in their saved order.
                if (!sticker.path.startsWith("drawable://"))
                    stickers.add(sticker);
            }
            boolean added = false;
            for (int k = 0; k < merged.stickerCategory.size(); k++) {
                StickerCategory category = merged.stickerCategory.get(k);
                if (category.catName.equals(savedCategory.catName)) {
                    // Inserted at the front of the first rebuilt category with the same catName,
                    // ahead of the built-in stickers.
                    category.stickers.addAll(0, stickers);
                    added = true;
                    break;
                }
            }
            // A saved category with no rebuilt match comes back with its saved catId and catName,
            // but only when it still holds at least one non-drawable sticker; otherwise it is left
            // out.
            if (!added && !stickers.isEmpty())
                merged.stickerCategory.add(new StickerCategory(savedCategory.catId, savedCategory.catName, stickers));
        }
        // The saved object is not changed; all merged data lives in the new object.
        return merged;
    }

    /**
     * Filters only for counts 1 through 9; 0, negatives and 10 or more return the full catalogue.
     * The filtered object is not saved, because getFrameList has already written the full
     * catalogue before the filter runs.
     */
    public LayoutDefMain getFrameList(Context context, int photoCount) {
        LayoutDefMain ldf = getFrameList(context);
        // Outside this range every layout is returned, including those of all frame counts.
        if (photoCount > 0 && photoCount < 10)
            filterWithImageCount(ldf, photoCount);
        return ldf;
    }

    /**
     * Replaces the freeLayouts and gridLayouts fields with new lists; categories and
     * stickerCategory are left as loaded. When no layout matches, the fields become empty lists,
     * never null.
     */
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int photoCount) {
        //Keeping free frame layouts with the given photo count
        ArrayList<LayoutDefinition> freeLayouts = new ArrayList<>();
        for (int i = 0; i < layoutDefMain.freeLayouts.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefMain.freeLayouts.get(i);
            if (layoutDefinition.framesCount == photoCount)
                freeLayouts.add(layoutDefinition);
        }
        // A new list is assigned rather than removing in place, so the loop above never iterates a
        // list it changes.
        layoutDefMain.freeLayouts = freeLayouts;
        //same for grid layouts
        ArrayList<LayoutDefinition> gridLayouts = new ArrayList<>();
        for (int i = 0; i < layoutDefMain.gridLayouts.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefMain.gridLayouts.get(i);
            if (layoutDefinition.framesCount == photoCount)
                gridLayouts.add(layoutDefinition);
        }

        // For example a count of 2 keeps only grid layouts whose framesCount is 2.
        layoutDefMain.gridLayouts = gridLayouts;
    }

    /**
     * Returns a new list in input order and leaves the input unchanged; layouts with any other
     * shape value are skipped.
     */
    public ArrayList<LayoutDefinition> getPortraitList(ArrayList<LayoutDefinition> layouts) {
        ArrayList<LayoutDefinition> portraitList = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            LayoutDefinition layoutDefinition = layouts.get(i);
            if (layoutDefinition.shape== LayoutDefinition.LayoutShape.PORTRAIT)
                portraitList.add(layoutDefinition);
        }
        return portraitList;
    }

    /**
     * Keeps layouts whose shape is SQUARE; because shape holds one value, a layout lands in at
     * most one of the square, portrait and landscape lists.
     */
    public ArrayList<LayoutDefinition> getSquareList(ArrayList<LayoutDefinition> layouts) {
        ArrayList<LayoutDefinition> squareList = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            LayoutDefinition layoutDefinition = layouts.get(i);
            if (layoutDefinition.shape== LayoutDefinition.LayoutShape.SQUARE)
                squareList.add(layoutDefinition);
        }
        return squareList;
    }

    /**
     * Keeps layouts whose shape is LANDSCAPE, in input order; the input list is not changed.
     */
    public ArrayList<LayoutDefinition> getLandscapeList(ArrayList<LayoutDefinition> layouts) {
        ArrayList<LayoutDefinition> landscapeList = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            LayoutDefinition layoutDefinition = layouts.get(i);
            if (layoutDefinition.shape== LayoutDefinition.LayoutShape.LANDSCAPE)
                landscapeList.add(layoutDefinition);
        }
        return landscapeList;
    }

    /**
     * Filled on the first call and then returned by reference, so a change a caller makes to the
     * list is seen by every later caller. This method takes no lock.
     */
    public ArrayList<String> getFonts() {
        if (fonts == null) {
            fonts = new ArrayList<>();
            {
                // Each entry keeps the fonts/ prefix, which downloadedFontPath strips when it
                // matches a bare file name.
                fonts.add("fonts/Abel-Regular.ttf");
                fonts.add("fonts/ComicSansMS3.ttf");
                fonts.add("fonts/Constantia Bold Italic.ttf");
                fonts.add("fonts/CooperHewitt-Book.otf");
                fonts.add("fonts/DancingScript-Regular.ttf");
                fonts.add("fonts/Monotype Corsiva.ttf");
            }
        }
        return fonts;
    }

    /**
     * Maps a bare font file name to a stored path. The built-in list is checked first, then the
     * font names of texts in the given layout categories. Returns null when nothing matches.
     */
    public String downloadedFontPath(String fn, ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories) {
        ArrayList<String> fonts = getFonts();
        for (int i = 0; i < fonts.size(); i++) {
            // replace removes every fonts/ in the string, so fonts/Abel-Regular.ttf becomes
            // Abel-Regular.ttf and a lookup for Abel-Regular.ttf returns the full built-in path.
            String s = fonts.get(i).replace("fonts/", "");
            if (s.equals(fn))
                return fonts.get(i);
        }

        // Reached only when no built-in font matched; it looks through every layout of every
        // category, in order, and the first match wins.
        for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefinitionCategories.get(i);

            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;

            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition definition = layoutDefinitions.get(j);
                if (definition.texts != null)
                {
                    for (int k = 0; k < definition.texts.size(); k++) {
                        String s = definition.texts.get(k).fontname;
                        // Names that start with fonts/ are skipped here, so this loop matches only
                        // other paths.
                        if (!s.startsWith("fonts/"))
                        {
                            // Keeps the part after the last slash, so a path ending in /MyFont.ttf
                            // compares as MyFont.ttf; with no slash lastIndexOf gives -1 and the
                            // whole name is kept.
                            s = s.substring(s.lastIndexOf("/") + 1);
                            if (s.equals(fn))
                                return definition.texts.get(k).fontname;
                        }
                    }
                }
            }
        }

        // Null when neither the built-in list nor any text font name matches fn.
        return null;
    }

    /**
     * Loads through getFrameList, so it reads and rewrites the file. Only the layout categories
     * are searched; free and grid layouts are not checked.
     */
    public boolean isDownloaded(Context context, int id) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        // Searches every category, because one layout can be added to several categories by
        // getLayoutDefinitionsCategory.
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition definition = layoutDefinitions.get(j);
                // The null check must come first: == against an int unboxes layoutID, and a null
                // would throw NullPointerException.
                if (definition.layoutID != null && definition.layoutID ==id)
                    return true;
            }
        }
        return false;
    }

    /**
     * The same search as the Context overload, on a list the caller already holds, with no file
     * access. getLayoutDefinitionsCategory uses it on the list it is growing, so a layout added
     * earlier in the same loop already counts as present.
     */
    public boolean isDownloaded(int id, ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories) {
        for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefinitionCategories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition definition = layoutDefinitions.get(j);
                if (definition.layoutID != null && definition.layoutID== id)
                    return true;
            }
        }
        return false;
    }

    public void addLayoutDefinition(Context context, LayoutDefinition layoutDefinition) {
        // Sets the shape before saving, so the saved copy already carries the value the shape
        // filters compare against.
        layoutDefinition.setshape();
        LayoutDefMain layoutDefMain = getFrameList(context);
        // Always present, since setupFrameList builds exactly one category and updateFrame starts
        // from that same set.
        LayoutDefinitionCategory layoutDefinitionCategory = layoutDefMain.categories.get(0);
        // Inserted at the front, matching where updateFrame puts carried-over layouts on the next
        // load.
        layoutDefinitionCategory.layoutDefinitions.add(0, layoutDefinition);
        // Saves the object getFrameList just wrote, now with the added layout.
        saveFrameList(context, layoutDefMain);
    }

    /**
     * Returns the loaded layout categories with the given layouts merged in. A layout whose
     * layoutID is already present is skipped; otherwise it is appended to every category named in
     * its categoryName, and each leftover name gets a new category of its own. Nothing here is
     * saved, so the additions exist only in the returned list.
     */
    public ArrayList<LayoutDefinitionCategory> getLayoutDefinitionsCategory(Context context, ArrayList<LayoutDefinition> layouts) {
        // getFrameList reads and rewrites the file before any merge happens.
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = getFrameList(context).categories;

        if (layouts != null) {
            LayoutDefinitionCategory layoutDefinitionCategory;
            //Adding to other categories if not exist
            for (LayoutDefinition layoutDefinition : layouts) {
                // Checked against the list being built, so two input layouts with the same
                // layoutID are added only once.
                if (!isDownloaded(layoutDefinition.layoutID, layoutDefinitionCategories)) {
                    layoutDefinition.setshape();
                    ArrayList<String> cat = new ArrayList<>();
                    // Works on a copy so that removing matched names below does not change the
                    // layout's own categoryName list.
                    cat.addAll(layoutDefinition.categoryName);
                    for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
                        layoutDefinitionCategory = layoutDefinitionCategories.get(i);
                        for (int j = 0; j < layoutDefinition.categoryName.size(); j++) {
                            String catName = layoutDefinition.categoryName.get(j);
                            if (catName.equals(layoutDefinitionCategory.catName)) {
                                // remove drops the first equal entry from the copy; the layout
                                // itself is appended to the end of the matching category, unlike
                                // addLayoutDefinition, which inserts at the front.
                                cat.remove(catName);
                                layoutDefinitionCategory.layoutDefinitions.add(layoutDefinition);
                            }
                        }
                    }
                    // Each name left over gets its own new category holding only this layout; for
                    // example categoryName [Love, New] with only Love existing appends to Love and
                    // creates a category New.
                    for (int i = 0; i < cat.size(); i++) {
                        ArrayList<LayoutDefinition> definitions = new ArrayList<>();
                        definitions.add(layoutDefinition);
                        layoutDefinitionCategory = new LayoutDefinitionCategory(cat.get(i), definitions);
                        layoutDefinitionCategories.add(layoutDefinitionCategory);
                    }

                }
            }
        }

        // The file still holds the catalogue as getFrameList wrote it; the merged layouts are not
        // written.
        return layoutDefinitionCategories;
    }

    /**
     * Saves immediately. The sticker goes to the front of every category with the same catName. If
     * none matches, a new category is created with the sticker's catId and catName. getFrameList
     * carries the sticker over to later loads.
     */
    public void addSticker(Context context, Sticker sticker) {
        // Loads, and so rewrites, the catalogue first; the sticker is then added to that loaded
        // object.
        LayoutDefMain ldm = getFrameList(context);
        {
            boolean added = false;
            // The loop does not stop at the first match, so the flag only records whether any
            // category took the sticker.
            for (int i = 0; i < ldm.stickerCategory.size(); i++) {
                StickerCategory stickerCategory = ldm.stickerCategory.get(i);
                if (sticker.catName.equals(stickerCategory.catName)) {
                    stickerCategory.stickers.add(0, sticker);
                    added = true;
                }
            }
            // A new category is appended after all existing ones, so it comes last in
            // stickerCategory.
            if (!added) {
                ArrayList<Sticker> stickers = new ArrayList<>();
                stickers.add(sticker);
                ldm.stickerCategory.add(new StickerCategory(sticker.catId,sticker.catName, stickers));
            }
        }
        saveFrameList(context, ldm);
    }

    /**
     * Returns the loaded sticker categories with the given stickers merged in by catName, creating
     * a category from a sticker's catId and catName when no name matches. Stickers whose id is
     * already present are skipped. Nothing is saved, so the additions live only in the returned
     * list.
     */
    public ArrayList<StickerCategory> getStickersCategory(Context context, ArrayList<Sticker> stickers) {
        // getFrameList reads and rewrites the file before the merge.
        ArrayList<StickerCategory> stickerCategories = getFrameList(context).stickerCategory;

        if (stickers != null) {
            StickerCategory stickerCategory;
            //Adding to other categories if not exist
            for (Sticker sticker : stickers) {
                // Checked against the list being grown, so a repeated id in the input is added
                // only once.
                if (!isDownloadedSticker(sticker.id, stickerCategories)) {
                    boolean added = false;
                    for (int i = 0; i < stickerCategories.size(); i++) {
                        stickerCategory = stickerCategories.get(i);
                        if (sticker.catName.equals(stickerCategory.catName)) {
                            added = true;
                            // Appended at the end of every category with a matching catName,
                            // unlike addSticker, which inserts at the front.
                            stickerCategory.stickers.add(sticker);
                        }
                    }
                    // No category has this name yet, so one is created; a later input sticker with
                    // the same catName then matches it in the loop above.
                    if (!added) {
                        ArrayList<Sticker> newCategoryStickers = new ArrayList<>();
                        newCategoryStickers.add(sticker);
                        stickerCategory = new StickerCategory(sticker.catId,sticker.catName, newCategoryStickers);
                        stickerCategories.add(stickerCategory);
                    }

                }
            }
        }
        // The file still holds the catalogue as getFrameList wrote it; the merged stickers are not
        // written.
        return stickerCategories;
    }

    /**
     * Loads through getFrameList, so it reads and rewrites the file, then searches every sticker
     * category for the id.
     */
    public boolean isDownloadedSticker(Context context, int id) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        for (int i = 0; i < layoutDefMain.stickerCategory.size(); i++) {
            StickerCategory stickerCategory = layoutDefMain.stickerCategory.get(i);
            ArrayList<Sticker> stickers = stickerCategory.stickers;
            for (int j = 0; j < stickers.size(); j++) {
                Sticker existing = stickers.get(j);
                // id is tested for null first because comparing it to an int unboxes it, and a
                // null would throw NullPointerException.
                if (existing.id != null && existing.id == id)
                    return true;
            }
        }
        return false;
    }

    /**
     * The same search as the Context overload, on a list the caller already holds, with no file
     * access; getStickersCategory relies on it while adding stickers.
     */
    public boolean isDownloadedSticker(int id, ArrayList<StickerCategory> stickerCategories) {
        for (int i = 0; i < stickerCategories.size(); i++) {
            StickerCategory stickerCategory = stickerCategories.get(i);
            ArrayList<Sticker> stickers = stickerCategory.stickers;
            for (int j = 0; j < stickers.size(); j++) {
                Sticker existing = stickers.get(j);
                if (existing.id != null && existing.id == id)
                    return true;
            }
        }
        return false;
    }
}
