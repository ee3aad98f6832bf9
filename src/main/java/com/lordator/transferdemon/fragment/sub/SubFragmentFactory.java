/*
 * Builds a list page for a page type and position. The position indexes TYPE_ZERO_IDS for type 0
 * or TYPE_ONE_IDS for type 1, and the id picks the fragment class. Each new fragment gets its page
 * type and id and is added as a MessageRouter listener before it is returned. Any type other than
 * 0 or 1 yields null.
 */
package com.lordator.transferdemon.fragment.sub;

import android.app.Activity;

import com.lordator.transferdemon.manager.MessageRouter;

public class SubFragmentFactory {
    /**
     * Valid type 0 positions are 0 to 4; for example position 2 gives id 18 and a
     * MusicListFragment.
     */
    public static final int[] TYPE_ZERO_IDS = new int[]{
            16,
            17,
            18,
            19,
            20,
    };

    /**
     * Valid type 1 positions are 0 to 7; for example position 5 gives id 37 and an
     * AppListFragment.
     */
    public static final int[] TYPE_ONE_IDS = new int[]{
            32,
            33,
            34,
            35,
            36,
            37,
            38,
            39,

    };

    public static BaseFragment create(int type, int position, Activity activity) {
        BaseFragment fragment = null;
        // A type other than 0 or 1 returns null without reading either array.
        switch (type) {
            case 0:
                fragment = createZeroType(position, activity);
                break;
            case 1:
                fragment = createOneType(position, activity);
                break;
            default:
                break;
        }

        return fragment;
    }

    private static BaseFragment createZeroType(int position, Activity activity) {
        BaseFragment fragment = null;
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        int id = TYPE_ZERO_IDS[position];
        switch (id) {
            case 16:
                fragment = new MyPictureFragment(activity);
                break;
            case 17:
                fragment = new MyVideoFragment(activity);
                break;
            case 18:
                fragment = new MusicListFragment(activity);
                break;
            case 19:
                fragment = new DocumentListFragment(activity);
                break;
            case 20:
                fragment = new FileListFragment(activity);
                break;
            default:
                break;
        }

        // Page type 0 is the value the list fragments' pause and resume hooks check, and the id is
        // what MusicListFragment compares with 18 and the scanners receive.
        fragment.setPageType(0);
        fragment.setFragmentId(id);
        // Every call adds a new listener, so creating the same page twice registers two fragments.
        MessageRouter.getInstance().addListener(fragment);
        return fragment;
    }

    private static BaseFragment createOneType(int position, Activity activity) {
        BaseFragment fragment = null;
        int id = TYPE_ONE_IDS[position];
        switch (id) {
            case 32:
                fragment = new MyPictureFragment(activity);
                break;
            case 33:
                fragment = new MyVideoFragment(activity);
                break;
            case 34:
                fragment = new MusicListFragment(activity);
                break;
            case 35:
                fragment = new DocumentListFragment(activity);
                break;
            case 36:
                fragment = new ContactListFragment(activity);
                break;
            case 37:
                fragment = new AppListFragment(activity);
                break;
            case 38:
                fragment = new SendClipboardFragment(activity);
                break;
            case 39:
                fragment = new SendLocationFragment(activity);
                break;

            default:
                break;
        }

        // Type 1 pages skip the FileCleanupManager work in the list fragments, since those hooks
        // act only for page type 0.
        fragment.setPageType(1);
        fragment.setFragmentId(id);
        MessageRouter.getInstance().addListener(fragment);
        return fragment;
    }

}
