package com.raldera.mehendidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void launcherStartsSearchWithItsViews() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.raldera.mehendidesigns");
        assertEquals(Search.class.getName(), launch.getComponent().getClassName());
        Search search = Robolectric.buildActivity(Search.class, launch).setup().get();
        assertEquals("Search Designs", search.getSupportActionBar().getTitle());
        assertNotNull((EditText) search.findViewById(R.id.name_search));
        assertEquals("Search", ((Button) search.findViewById(R.id.search)).getText().toString());
        assertNotNull((ListView) search.findViewById(R.id.listView1));
    }
}
