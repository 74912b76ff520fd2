package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ExperienceTableTest
{
	@Test
	public void levelThresholds()
	{
		// xpTable[level - 2] is the experience needed for level: 83 for level 2, 13034431 for 99.
		assertEquals(83, ExperienceTable.xpTable[0]);
		// A middle entry checks the step between levels as well as the endpoints.
		assertEquals(174, ExperienceTable.xpTable[1]);
		assertEquals(13034431, ExperienceTable.xpTable[97]);
	}
}
