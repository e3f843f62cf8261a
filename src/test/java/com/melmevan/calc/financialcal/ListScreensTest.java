package com.melmevan.calc.financialcal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melmevan.calc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private static ListAdapter rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.listview)).getAdapter();
    }

    private static String cell(ListAdapter rows, int position, String key) {
        return ((Map<?, ?>) rows.getItem(position)).get(key).toString();
    }

    @Test
    public void examplesAndAboutListTheirRows() {
        ListAdapter examples = rows(Robolectric.setupActivity(CalcExample.class));
        assertEquals(11, examples.getCount());
        assertEquals("comb(10,2=45", cell(examples, 6, "text"));
        ListAdapter about = rows(Robolectric.setupActivity(AboutUs.class));
        assertEquals(1, about.getCount());
        assertEquals("log/version - v1.0", cell(about, 0, "text"));
    }
}
