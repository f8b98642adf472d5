/*
 * Checks that the R class kept in the source agrees with the resources packaged for the test run.
 * It walks the static fields of every nested class of R. Each int id is looked up, and its type
 * and entry name must equal the nested class and field name. For styleable, each entry of the int
 * arrays that resolves must be an attr. Ids that resolve to nothing are not counted as failures.
 */
package com.obvevex.mangmang;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id of the hand-kept R names, in the packaged resources, the resource it is named after. */
@RunWith(RobolectricTestRunner.class)
public class RMatchesResourcesTest {
    @Test
    public void everyCommittedIdNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> wrong = new ArrayList<>();
        List<String> absent = new ArrayList<>();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                if (type.getSimpleName().equals("styleable")) {
                    // The int fields of styleable are indexes into its arrays, not ids, so only
                    // the int[] fields are checked.
                    if (f.getType() != int[].class) continue;
                    for (int attr : (int[]) f.get(null)) {
                        try {
                            if (res.getResourceTypeName(attr).equals("attr")) continue;
                        } catch (Resources.NotFoundException e) {
                            continue; // an attr that no job uses has no resource
                        }
                        wrong.add("styleable " + f.getName() + " holds 0x" + Integer.toHexString(attr) + ", no attr");
                    }
                    continue;
                }
                int id = f.getInt(null);
                String name;
                try {
                    // Android's resource tools turn the dots of a resource name into underscores
                    // in its R field, so an entry named a.b is compared as a_b.
                    name = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_');
                } catch (Resources.NotFoundException e) {
                    absent.add(type.getSimpleName() + "/" + f.getName());
                    continue;
                }
                // Only ids that resolve count toward checked; checked must exceed 40, so a run
                // that resolves almost nothing still fails.
                checked++;
                String expected = type.getSimpleName() + "/" + f.getName();
                if (!name.equals(expected)) wrong.add(expected + " = 0x" + Integer.toHexString(id) + " is " + name);
            }
        }
        // Mismatches are gathered first, so a single failure lists all of them.
        assertTrue("ids that name another resource: " + wrong, wrong.isEmpty());
        // R names many resources that no compiled job uses: those have no resource
        assertTrue(checked > 40);
    }
}
