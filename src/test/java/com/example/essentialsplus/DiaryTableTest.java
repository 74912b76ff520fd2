/*
 * Checks the shape of ProgressService.DIARIES by index, with failure messages naming the diary and
 * tier, and calls diaryTasksTotal with a null argument for the overall count.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.progress.ProgressService;

import org.junit.Assert;
import org.junit.Test;

/** Diary data: 12 regions × 4 tiers, every tier populated, 492 tasks in total. */
public class DiaryTableTest
{
	@Test
	public void everyTierHasTasks()
	{
		Assert.assertEquals(12, ProgressService.DIARIES.size());
		for (ProgressService.Diary d : ProgressService.DIARIES)
		{
			Assert.assertEquals(d.name, 4, d.tiers.size());
			for (int t = 0; t < 4; t++)
			{
				Assert.assertFalse(d.name + " " + t, d.tiers.get(t).isEmpty());
			}
		}
		Assert.assertEquals(492, ProgressService.diaryTasksTotal(null));
	}
}
