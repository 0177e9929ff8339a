/*
 * Supplies a preview-size selector that prefers 640x480. It returns that size when the list is
 * null, empty or contains an equal size. Otherwise it sorts the sizes by width and binary-searches
 * for the width nearest 640. Heights play no part in choosing among the other sizes.
 */
package pt.ixvilix.cardscanner.helpers;

import io.fotoapparat.parameter.Size;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.parameter.selector.SizeSelectors;
import io.fotoapparat.util.CompareSizesByArea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class OptimalPreviewSize extends SizeSelectors {

    private static final CompareSizesByArea COMPARATOR_BY_AREA = new CompareSizesByArea();

    private static final Size DEFAULT_OPTIMAL_SIZE = new Size(640, 480);

    public static SelectorFunction<Collection<Size>, Size> optimalSize() {
        return new SelectorFunction<Collection<Size>, Size>() {
            @Override
            public Size select(Collection<Size> sizes) {
                if (sizes == null || sizes.isEmpty()) {
                    return DEFAULT_OPTIMAL_SIZE;
                }
                ArrayList<Size> normalizedList = new ArrayList<>(sizes);
                Size defaultSize = new Size(DEFAULT_OPTIMAL_SIZE.width, DEFAULT_OPTIMAL_SIZE.height);
                if (normalizedList.contains(defaultSize)) {
                    return DEFAULT_OPTIMAL_SIZE;
                }
                sort(normalizedList);
                Size result = search(DEFAULT_OPTIMAL_SIZE, normalizedList);
                return result;
            }
        };
    }

    /**
     * Orders by width ascending. The comparator sorts widest first and the reverse flips that,
     * which also reverses the order of sizes that share a width.
     */
    public static void sort(ArrayList<Size> list) {

        Collections.sort(list, new Comparator<Size>() {
            @Override
            public int compare(Size lhs, Size rhs) {
                if (lhs.width < rhs.width)
                    return 1;
                else if (lhs.width > rhs.width)
                    return -1;
                else
                    return 0;
            }
        });

        Collections.reverse(list);
    }

    /**
     * Expects a non-empty list sorted by width ascending. A target narrower or wider than every
     * size returns the nearest end. When no width matches, the loop ends with j just below i, so
     * list[j] is narrower and list[i] wider, and a tie goes to the narrower one. For widths 320,
     * 800, 1280 and target 640 it ends with i=1 and j=0, gets differences 160 and 320, and returns
     * 800.
     */
    public static Size search(Size size, ArrayList<Size> list) {

        if (size.width < list.get(0).width) {
            return list.get(0);
        }

        if (size.width > list.get(list.size() - 1).width) {
            return list.get(list.size() - 1);
        }

        int i = 0;
        int j = list.size() - 1;

        while (i <= j) {

            int mid = (i + j) / 2;

            if (size.width < list.get(mid).width) {
                j = mid - 1;
            } else if (size.width > list.get(mid).width) {
                i = mid + 1;
            } else {
                // An equal width returns that size whatever its height.
                return list.get(mid);
            }
        }

        int diffWidthAbove = list.get(i).width - size.width;
        int diffWidthBelow = size.width - list.get(j).width;

        if (diffWidthAbove < diffWidthBelow)
            return list.get(i);
        else
            return list.get(j);
    }
}
