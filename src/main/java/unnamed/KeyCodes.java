/*
 * Builds fixed lookup tables once, during class initialization, and exposes them as public static
 * fields with no methods. codeMap translates one long code into another; several keys share a
 * target, so the map cannot be inverted without losses. modifierTables holds three ModifierGroup
 * entries whose first ModifierKey values are targets found in codeMap, which ties the two tables
 * together. emptyMap starts with no entries.
 */
package unnamed;

import java.util.HashMap;

public abstract class KeyCodes {
    /**
     * Maps native key codes to translated key values.
     */
    public static final HashMap<Long, Long> codeMap;
    /**
     * Initially empty map.
     */
    public static final HashMap<Long, Long> emptyMap;
    /**
     * Modifier lookup tables.
     */
    public static final ModifierGroup[] modifierTables;

    static {
        {
            // Capacity starts at zero and grows as entries are added. As a HashMap, its iteration
            // order does not follow the order of the puts below. Keys are boxed Long, so get with
            // an Integer such as Integer.valueOf(30) finds nothing, because Long.equals rejects
            // other types.
            HashMap<Long, Long> codes = new HashMap<>(0);
            // A target can equal another key, so feeding a result back into get translates it
            // twice: 464 gives 18, and 18 gives 458760.
            codes.put(464L, 18L);
            codes.put(205L, 20L);
            codes.put(142L, 65666L);
            codes.put(143L, 65667L);
            // Each target from 392961 to 392976 comes from two keys that differ by 32: 256 and 288
            // both give 392961, and 271 and 303 both give 392976.
            codes.put(256L, 392961L);
            codes.put(288L, 392961L);
            codes.put(257L, 392962L);
            codes.put(289L, 392962L);
            codes.put(258L, 392963L);
            codes.put(290L, 392963L);
            codes.put(259L, 392964L);
            codes.put(291L, 392964L);
            codes.put(260L, 392965L);
            codes.put(292L, 392965L);
            codes.put(261L, 392966L);
            codes.put(293L, 392966L);
            codes.put(262L, 392967L);
            codes.put(294L, 392967L);
            codes.put(263L, 392968L);
            codes.put(295L, 392968L);
            codes.put(264L, 392969L);
            codes.put(296L, 392969L);
            codes.put(265L, 392970L);
            codes.put(297L, 392970L);
            codes.put(266L, 392971L);
            codes.put(298L, 392971L);
            codes.put(267L, 392972L);
            codes.put(299L, 392972L);
            codes.put(268L, 392973L);
            codes.put(300L, 392973L);
            codes.put(269L, 392974L);
            codes.put(301L, 392974L);
            codes.put(270L, 392975L);
            codes.put(302L, 392975L);
            codes.put(271L, 392976L);
            codes.put(303L, 392976L);
            // Targets continue one by one up to 392991, but the keys come out of order; for
            // example, 310 gives 392980 while 307 gives 392989.
            codes.put(304L, 392977L);
            codes.put(305L, 392978L);
            codes.put(306L, 392979L);
            codes.put(310L, 392980L);
            codes.put(312L, 392981L);
            codes.put(316L, 392982L);
            codes.put(311L, 392983L);
            codes.put(313L, 392984L);
            codes.put(314L, 392985L);
            codes.put(315L, 392986L);
            codes.put(317L, 392987L);
            codes.put(318L, 392988L);
            codes.put(307L, 392989L);
            codes.put(308L, 392990L);
            codes.put(309L, 392991L);

            // This run starts at 458756 and mostly rises by one per entry while the keys jump
            // around, so neighbouring keys 30 and 31 give 458756 and 458774.
            codes.put(30L, 458756L);
            codes.put(48L, 458757L);
            codes.put(46L, 458758L);
            codes.put(32L, 458759L);
            codes.put(18L, 458760L);
            codes.put(33L, 458761L);
            codes.put(34L, 458762L);
            codes.put(35L, 458763L);
            codes.put(23L, 458764L);
            codes.put(36L, 458765L);
            codes.put(37L, 458766L);
            codes.put(38L, 458767L);
            codes.put(50L, 458768L);
            codes.put(49L, 458769L);
            codes.put(24L, 458770L);
            codes.put(25L, 458771L);
            codes.put(16L, 458772L);
            codes.put(19L, 458773L);
            codes.put(31L, 458774L);
            codes.put(20L, 458775L);
            codes.put(22L, 458776L);
            codes.put(47L, 458777L);
            codes.put(17L, 458778L);
            codes.put(45L, 458779L);
            codes.put(21L, 458780L);
            codes.put(44L, 458781L);
            // Keys 2 to 11 give the consecutive targets 458782 to 458791.
            codes.put(2L, 458782L);
            codes.put(3L, 458783L);
            codes.put(4L, 458784L);
            codes.put(5L, 458785L);
            codes.put(6L, 458786L);
            codes.put(7L, 458787L);
            codes.put(8L, 458788L);
            codes.put(9L, 458789L);
            codes.put(10L, 458790L);
            codes.put(11L, 458791L);
            codes.put(28L, 458792L);
            // Keys 28, 1, 14, 15 and 57, in that order, give 458792 to 458796.
            codes.put(1L, 458793L);
            codes.put(14L, 458794L);
            codes.put(15L, 458795L);
            codes.put(57L, 458796L);
            codes.put(12L, 458797L);
            codes.put(13L, 458798L);
            codes.put(26L, 458799L);
            codes.put(27L, 458800L);
            codes.put(43L, 458801L);
            // No code gives 458802.
            codes.put(86L, 458852L);
            // The entry for 86 just above sits out of value order: its target 458852 falls between
            // those of 83 and 127. Its place in the source has no effect on lookups.
            codes.put(39L, 458803L);
            codes.put(40L, 458804L);
            codes.put(41L, 458805L);
            codes.put(51L, 458806L);
            codes.put(52L, 458807L);
            codes.put(53L, 458808L);
            // Keys 58 to 68 give 458809 to 458819, and then 87 and 88 give 458820 and 458821.
            codes.put(58L, 458809L);
            codes.put(59L, 458810L);
            codes.put(60L, 458811L);
            codes.put(61L, 458812L);
            codes.put(62L, 458813L);
            codes.put(63L, 458814L);
            codes.put(64L, 458815L);
            codes.put(65L, 458816L);
            codes.put(66L, 458817L);
            codes.put(67L, 458818L);
            codes.put(68L, 458819L);
            codes.put(87L, 458820L);
            codes.put(88L, 458821L);
            codes.put(99L, 458822L);
            codes.put(70L, 458823L);
            // Keys 119 and 411 share 458824. Further down, 458827, 458830, 458853, 458854 and
            // 458885 are each reached from two keys.
            codes.put(119L, 458824L);
            codes.put(411L, 458824L);
            codes.put(110L, 458825L);
            codes.put(102L, 458826L);
            codes.put(104L, 458827L);
            codes.put(177L, 458827L);
            codes.put(111L, 458828L);
            codes.put(107L, 458829L);
            codes.put(109L, 458830L);
            codes.put(178L, 458830L);
            codes.put(106L, 458831L);
            codes.put(105L, 458832L);
            codes.put(108L, 458833L);
            codes.put(103L, 458834L);
            codes.put(69L, 458835L);
            codes.put(98L, 458836L);
            codes.put(55L, 458837L);
            codes.put(74L, 458838L);
            codes.put(78L, 458839L);
            codes.put(96L, 458840L);
            codes.put(79L, 458841L);
            codes.put(80L, 458842L);
            codes.put(81L, 458843L);
            codes.put(75L, 458844L);
            codes.put(76L, 458845L);
            codes.put(77L, 458846L);
            codes.put(71L, 458847L);
            codes.put(72L, 458848L);
            codes.put(73L, 458849L);
            codes.put(82L, 458850L);
            codes.put(83L, 458851L);
            codes.put(127L, 458853L);
            codes.put(139L, 458853L);
            codes.put(116L, 458854L);
            codes.put(152L, 458854L);
            codes.put(117L, 458855L);
            codes.put(183L, 458856L);
            codes.put(184L, 458857L);
            codes.put(185L, 458858L);
            codes.put(186L, 458859L);
            codes.put(187L, 458860L);
            codes.put(188L, 458861L);
            codes.put(189L, 458862L);
            codes.put(190L, 458863L);
            codes.put(191L, 458864L);
            codes.put(192L, 458865L);
            codes.put(193L, 458866L);
            codes.put(194L, 458867L);
            // Targets skip values here: 458868 and 458869 are followed by 458871 and then 458873,
            // so no key gives 458870 or 458872.
            codes.put(134L, 458868L);
            codes.put(138L, 458869L);
            codes.put(353L, 458871L);
            codes.put(129L, 458873L);
            codes.put(131L, 458874L);
            codes.put(137L, 458875L);
            codes.put(133L, 458876L);
            codes.put(135L, 458877L);
            codes.put(136L, 458878L);
            codes.put(113L, 458879L);
            codes.put(115L, 458880L);
            codes.put(114L, 458881L);
            codes.put(95L, 458885L);
            codes.put(121L, 458885L);
            codes.put(89L, 458887L);
            codes.put(124L, 458889L);
            codes.put(92L, 458890L);
            codes.put(94L, 458891L);
            codes.put(90L, 458898L);
            codes.put(91L, 458899L);
            codes.put(130L, 458915L);
            codes.put(179L, 458934L);
            codes.put(180L, 458935L);
            // These eight keys give the consecutive targets 458976 to 458983. The targets from 29,
            // 97, 42, 54, 56 and 100 reappear as first ModifierKey values in modifierTables;
            // 458979 and 458983 do not.
            codes.put(29L, 458976L);
            codes.put(42L, 458977L);
            codes.put(56L, 458978L);
            codes.put(125L, 458979L);
            codes.put(97L, 458980L);
            codes.put(54L, 458981L);
            codes.put(100L, 458982L);
            codes.put(126L, 458983L);
            // From here on, targets lie at 786528 and above, and shared targets continue: 200 and
            // 207 both give 786608.
            codes.put(358L, 786528L);
            codes.put(370L, 786529L);
            codes.put(225L, 786543L);
            codes.put(224L, 786544L);
            codes.put(405L, 786563L);
            codes.put(174L, 786580L);
            codes.put(402L, 786588L);
            codes.put(403L, 786589L);
            codes.put(200L, 786608L);
            codes.put(207L, 786608L);
            codes.put(201L, 786609L);
            codes.put(167L, 786610L);
            codes.put(208L, 786611L);
            codes.put(168L, 786612L);
            codes.put(163L, 786613L);
            codes.put(165L, 786614L);
            codes.put(128L, 786615L);
            codes.put(166L, 786615L);
            codes.put(161L, 786616L);
            codes.put(162L, 786616L);
            codes.put(164L, 786637L);
            codes.put(209L, 786661L);
            codes.put(155L, 786826L);
            codes.put(215L, 786826L);
            codes.put(429L, 786829L);
            codes.put(397L, 786830L);
            codes.put(583L, 786891L);
            codes.put(160L, 786947L);
            codes.put(206L, 786947L);
            codes.put(210L, 786952L);
            codes.put(217L, 786977L);
            codes.put(159L, 786981L);
            codes.put(156L, 786986L);
            codes.put(182L, 787065L);

            // Assigned only after every put, so codeMap is never seen half filled. Class
            // initialization makes the finished map visible to any thread that reads the field.
            codeMap = codes;
        }
        {
            // The final field fixes only the reference; the map's contents can still change.
            emptyMap = new HashMap<>();
        }
        {
            // Three groups of two keys each. Within a group the first values are four apart, for
            // example 458976 and 458980, and every key passes 1 as its second value. The third
            // values run from 8589934848 to 8589934853 across the groups in order.
            modifierTables = new ModifierGroup[] { new ModifierGroup(4096, new ModifierKey[] { new ModifierKey(458976L, 1, 8589934848L), new ModifierKey(458980L, 1, 8589934849L) }),
                new ModifierGroup(1, new ModifierKey[] { new ModifierKey(458977L, 1, 8589934850L), new ModifierKey(458981L, 1, 8589934851L) }),
                new ModifierGroup(2, new ModifierKey[] { new ModifierKey(458978L, 1, 8589934852L), new ModifierKey(458982L, 1, 8589934853L) }) };
        }
    }
}
