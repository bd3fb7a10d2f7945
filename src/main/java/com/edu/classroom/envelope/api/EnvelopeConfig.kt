/*
 * Bundles two flags, both true by default, with a fallback batter envelope config that is built
 * entirely from local constants, so it exists without any network response.
 */
package com.edu.classroom.envelope.api

import edu.drariza.envelope.BatterEnvelopeConfig
import edu.drariza.envelope.BatterEnvelopeStageReward

/**
 * The default holds seven stage rewards ordered so that each of their three numeric arguments
 * rises from one entry to the next, starting at all zeros; only the entries whose first argument
 * is 2, 4 and 6 name an image path, and the others pass an empty string.
 */
data class EnvelopeConfig(
    val forceConfig: Boolean = true,
    val useDefaultConfig: Boolean = true,
    val defaultConfig: BatterEnvelopeConfig = BatterEnvelopeConfig(
        3,
        5,
        arrayListOf(
            BatterEnvelopeStageReward(
                0,
                0,
                0,
                ""
            ),
            BatterEnvelopeStageReward(
                1,
                1,
                5,
                ""
            ),
            BatterEnvelopeStageReward(
                2,
                3,
                10,
                "classroom-data/batter_envelope_honor_01.png"
            ),
            BatterEnvelopeStageReward(
                3,
                7,
                15,
                ""
            ),
            BatterEnvelopeStageReward(
                4,
                11,
                20,
                "classroom-data/batter_envelope_honor_02.png"
            ),
            BatterEnvelopeStageReward(
                5,
                16,
                25,
                ""
            ),
            BatterEnvelopeStageReward(
                6,
                21,
                30,
                "classroom-data/batter_envelope_honor_03.png"
            )
        )
    )
)
