/*
 * Renders the main screen to a PNG and prints each group's name with the count its cell shows. It
 * first waits until every group position has a bound cell whose image holds a drawable, because
 * both the picture and the later cell lookups need that.
 */
package com.dalvenix.totalgifscommand;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): runs the app's main screen against the sticker server stand-in, writes
 * it to target/main-screen.png and prints the groups it shows. The default test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        final MainActivity main = startMain(null);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerGroups);
        // Adapter position 0 is not a group. Positions 1..groups map to getGroup(i - 1), so an
        // item count of 4 means 3 groups.
        final int groups = main.adapter.getItemCount() - 1;
        waitFor(() -> {
            for (int i = 1; i <= groups; i++) {
                RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(i);
                // A null cell means the position is not laid out yet, and a null drawable means
                // its image is not set yet; either case keeps the wait going.
                if (cell == null || ((ImageView) cell.itemView.findViewById(R.id.grid_group_image)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        for (int i = 1; i <= groups; i++) {
            JSONObject group = (JSONObject) main.adapter.getGroup(i - 1);
            // This is non-null only because the wait above found every group position bound.
            TextView count = (TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.grid_text);
            System.out.println("group " + group.getString(Constants.kDictTheme_GroupName) + ": " + count.getText() + " stickers");
        }
        System.out.println("main screen written to " + png.getAbsolutePath());
    }
}
