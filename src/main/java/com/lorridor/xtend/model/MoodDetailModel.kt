/*
 * Holds a mood summary: vote and mood totals, an average, and five numbered moods, each with a
 * count, icon and title, all as nullable strings.
 */
package com.lorridor.xtend.model

import java.io.Serializable

/**
 * No argument has a default, so all eighteen must be passed, though any may be null; the generated
 * equals, hashCode and copy cover every field.
 */
data class MoodDetailModel(var total_vote: String?,
                           var total_mood: String?,
                           var avg_mood: String?,
                           var total_mood_1: String?,
                           var icon_mood_1: String?,
                           var title_mood_1: String?,
                           var total_mood_2: String?,
                           var icon_mood_2: String?,
                           var title_mood_2: String?,
                           var total_mood_3: String?,
                           var icon_mood_3: String?,
                           var title_mood_3: String?,
                           var total_mood_4: String?,
                           var icon_mood_4: String?,
                           var title_mood_4: String?,
                           var total_mood_5: String?,
                           var icon_mood_5: String?,
                           var title_mood_5: String?
) : Serializable
