/*
 * Fixed lookup tables for showing heights in feet and inches and for turning a chosen label back
 * into centimetres. getMapCmFeet covers every whole centimetre from 120 to 220. getMapFeetCm holds
 * one centimetre value for each label from 4' 0" to 7' 3". Every label in the first map is a key
 * in the second, and each centimetre in the second maps forward to that same label. So label to cm
 * to label is stable, while cm to label to cm may move by a few centimetres.
 */
package app.pickable.android.commons

object ImperialHeight {
    /**
     * Builds a new LinkedHashMap of 101 entries on each call, with keys in ascending order.
     * Several centimetres share one label; for example, 170 and 171 both give 5' 7". A key outside
     * 120 to 220 returns null from get.
     */
    @JvmStatic
    fun getMapCmFeet(): LinkedHashMap<Int, String> {
        return linkedMapOf(
            Pair(120,"4' 0\""), Pair(121, "4' 0\""), Pair(122, "4' 0\""), Pair(123, "4' 0\""),
            Pair(124, "4' 1\""), Pair(125, "4' 1\""), Pair(126, "4' 1\""), Pair(127, "4' 2\""),
            Pair(128, "4' 2\""), Pair(129, "4' 2\""), Pair(130, "4' 3\""), Pair(131, "4' 3\""),
            Pair(132, "4' 4\""), Pair(133, "4' 4\""), Pair(134, "4' 4\""), Pair(135, "4' 5\""),
            Pair(136, "4' 5\""), Pair(137, "4' 6\""), Pair(138, "4' 6\""), Pair(139, "4' 6\""),
            Pair(140, "4' 7\""), Pair(141, "4' 7\""), Pair(142, "4' 8\""), Pair(143, "4' 8\""),
            Pair(144, "4' 8\""), Pair(145, "4' 9\""), Pair(146, "4' 9\""), Pair(147, "4' 10\""),
            Pair(148, "4' 10\""), Pair(149, "4' 10\""), Pair(150, "4' 11\""), Pair(151, "4' 11\""),
            Pair(152, "5' 0\""), Pair(153, "5' 0\""), Pair(154, "5' 0\""), Pair(155, "5' 1\""),
            Pair(156, "5' 1\""), Pair(157, "5' 2\""), Pair(158, "5' 2\""), Pair(159, "5' 2\""),
            Pair(160, "5' 3\""), Pair(161, "5' 3\""), Pair(162, "5' 3\""), Pair(163, "5' 4\""),
            Pair(164, "5' 4\""), Pair(165, "5' 5\""), Pair(166, "5' 5\""), Pair(167, "5' 5\""),
            Pair(168, "5' 6\""), Pair(169, "5' 6\""), Pair(170, "5' 7\""), Pair(171, "5' 7\""),
            Pair(172, "5' 7\""), Pair(173, "5' 8\""), Pair(174, "5' 8\""), Pair(175, "5' 9\""),
            Pair(176, "5' 9\""), Pair(177, "5' 9\""), Pair(178, "5' 10\""), Pair(179, "5' 10\""),
            Pair(180, "5' 11\""), Pair(181, "5' 11\""), Pair(182, "5' 11\""), Pair(183, "6' 0\""),
            Pair(184, "6' 0\""), Pair(185, "6' 1\""), Pair(186, "6' 1\""), Pair(187, "6' 1\""),
            Pair(188, "6' 2\""), Pair(189, "6' 2\""), Pair(190, "6' 2\""), Pair(191, "6' 3\""),
            Pair(192, "6' 3\""), Pair(193, "6' 4\""), Pair(194, "6' 4\""), Pair(195, "6' 4\""),
            Pair(196, "6' 5\""), Pair(197, "6' 5\""), Pair(198, "6' 6\""), Pair(199, "6' 6\""),
            Pair(200, "6' 6\""), Pair(201, "6' 7\""), Pair(202, "6' 7\""), Pair(203, "6' 8\""),
            Pair(204, "6' 8\""), Pair(205, "6' 8\""), Pair(206, "6' 9\""), Pair(207, "6' 9\""),
            Pair(208, "6' 10\""), Pair(209, "6' 10\""), Pair(210, "6' 10\""), Pair(211, "6' 11\""),
            Pair(212, "6' 11\""), Pair(213, "7' 0\""), Pair(214, "7' 0\""), Pair(215, "7' 0\""),
            Pair(216, "7' 1\""), Pair(217, "7' 1\""), Pair(218, "7' 2\""), Pair(219, "7' 2\""),
            Pair(220, "7' 3\"")
        )
    }

    /**
     * Builds a new map on each call, with 40 labels in ascending order and one centimetre value
     * each. A round trip from centimetres can shift the value: 120 gives 4' 0" in the other map,
     * which maps back to 122 here.
     */
    @JvmStatic
    fun getMapFeetCm(): LinkedHashMap<String, Int> {
        return linkedMapOf(
            Pair("4' 0\"", 122), Pair("4' 1\"", 124), Pair("4' 2\"", 127), Pair("4' 3\"", 130),
            Pair("4' 4\"", 132), Pair("4' 5\"", 135), Pair("4' 6\"", 137), Pair("4' 7\"", 140),
            Pair("4' 8\"", 142), Pair("4' 9\"", 145), Pair("4' 10\"", 147), Pair("4' 11\"", 150),
            Pair("5' 0\"", 152), Pair("5' 1\"", 155), Pair("5' 2\"", 157), Pair("5' 3\"", 160),
            Pair("5' 4\"", 163), Pair("5' 5\"", 165), Pair("5' 6\"", 168), Pair("5' 7\"", 170),
            Pair("5' 8\"", 173), Pair("5' 9\"", 175), Pair("5' 10\"", 178), Pair("5' 11\"", 180),
            Pair("6' 0\"", 183), Pair("6' 1\"", 185), Pair("6' 2\"", 188), Pair("6' 3\"", 191),
            Pair("6' 4\"", 193), Pair("6' 5\"", 196), Pair("6' 6\"", 198), Pair("6' 7\"", 201),
            Pair("6' 8\"", 203), Pair("6' 9\"", 206), Pair("6' 10\"", 208), Pair("6' 11\"", 211),
            Pair("7' 0\"", 213), Pair("7' 1\"", 216), Pair("7' 2\"", 218), Pair("7' 3\"", 220)
        )
    }
}
