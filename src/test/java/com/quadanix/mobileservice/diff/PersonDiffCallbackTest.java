/*
 * Checks PersonDiffCallback on plain lists. Rows count as the same item when their ids match.
 * Contents count as changed only when the name or head image differs, so a change of sex alone
 * does not cause a row update.
 */
package com.quadanix.mobileservice.diff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadanix.mobileservice.http.rsp.PersonInfo;

import java.util.List;

import org.junit.Test;

public class PersonDiffCallbackTest {

    /**
     * Only id, name, head image and sex are set; every other field is left at its default, so only
     * these four can affect the result.
     */
    private static PersonInfo person(String id, String name, String headImg, String sex) {
        PersonInfo person = new PersonInfo();
        person.setId(id);
        person.setName(name);
        person.setHeadImg(headImg);
        person.setSex(sex);
        return person;
    }

    @Test
    public void aRowIsTheSamePersonByIdAndChangesOnlyWithNameOrAvatar() {
        List<PersonInfo> old = List.of(person("1", "甲", "a.png", "male"));
        // Each new row changes one field of the old one: sex, then name, then avatar, then id.
        PersonDiffCallback diff = new PersonDiffCallback(old, List.of(
                person("1", "甲", "a.png", "female"),
                person("1", "甲甲", "a.png", "male"),
                person("1", "甲", "b.png", "male"),
                person("2", "甲", "a.png", "male")));

        assertTrue(diff.areItemsTheSame(0, 0));
        // The row at index 0 differs only in sex, yet it reports equal contents.
        assertTrue(diff.areContentsTheSame(0, 0));
        assertTrue(diff.areItemsTheSame(0, 1));
        assertFalse(diff.areContentsTheSame(0, 1));
        assertFalse(diff.areContentsTheSame(0, 2));
        // Row 3 keeps the old name and avatar but has id 2, so it is treated as a different
        // person.
        assertFalse(diff.areItemsTheSame(0, 3));
    }
}
