package ru.lorsalor.dhammapada.util

/**
 * Chapter id to the range of verse numbers it holds.
 */
val SENTENSES_RANGES = mapOf(
    1 to "1-20", 2 to "21-32", 3 to "33-43", 4 to "44-59", 5 to "60-75", 6 to "76-89",
    7 to "90-99", 8 to "100-115", 9 to "116-128", 10 to "129-145", 11 to "146-156",
    12 to "157-166", 13 to "167-178", 14 to "179-196", 15 to "197-208", 16 to "209-220",
    17 to "221-234", 18 to "235-255", 19 to "256-272", 20 to "273-289", 21 to "290-305",
    22 to "306-319", 23 to "320-333", 24 to "334-359", 25 to "360-382", 26 to "383-423",
)
