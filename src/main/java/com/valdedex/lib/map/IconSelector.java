/*
 * Maps an event's category and subcategory strings to a drawable resource id for its icon. The
 * two-argument method switches on the category. It turns the subcategory into a small index with
 * one switch, then maps that index to a drawable with a second switch whose default gives each
 * category a fallback icon. The one-argument method returns a single icon per category. Both start
 * from the launcher icon, which is returned when the category matches none of the five names.
 */
package com.valdedex.lib.map;

import com.valdedex.metrotv.R;

public class IconSelector
{
    /**
     * Matching is exact and case-sensitive, so "Lalin" returns the launcher icon; a null kategori,
     * or a null subkategori under a matched category, throws NullPointerException, because a
     * switch on a null String does.
     */
    public static int getIconKejadian(String kategori, String subkategori)
    {
        // This stays the result only when kategori is none of lalin, bencana, umum, cuaca or
        // emotion.
        int icon = R.drawable.ic_launcher;
        switch (kategori)
        {
            case "lalin":
            {
                // -1 marks a subcategory that none of the five names matched; the second switch
                // sends it to its default.
                int iconLalin = -1; //kecelakaan,lancar,macet,padat_merayap,ramai_lancar
                // This switch only picks indices 0 to 4; the matching drawables are chosen in the
                // next switch.
                switch (subkategori)
                {
                    case "kecelakaan":
                    {

                        iconLalin = 0;
                        break;
                    }
                    case "lancar":
                    {
                        iconLalin = 1;
                        break;
                    }
                    case "macet":
                    {
                        iconLalin = 2;
                        break;
                    }
                    case "padat_merayap":
                    {
                        iconLalin = 3;
                        break;
                    }
                    case "ramai_lancar":
                    {
                        iconLalin = 4;
                        break;
                    }
                }
                // The default covers -1, so an unknown subcategory such as "padat" gets the same
                // icon as ramai_lancar.
                switch (iconLalin)
                {
                    case 0:
                    {
                        icon = R.drawable.ic_lalin_kecelakaan;
                        break;
                    }
                    case 1:
                    {
                        icon = R.drawable.ic_lalin_lancar;
                        break;
                    }
                    case 2:
                    {
                        icon = R.drawable.ic_lalin_macet;
                        break;
                    }
                    case 3:
                    {
                        icon = R.drawable.ic_lalin_padatmerayap;
                        break;
                    }
                    case 4:
                    {
                        icon = R.drawable.ic_lalin_ramailancar;
                        break;
                    }
                    default:
                    {
                        // This is the lalin fallback, and it matches the icon the one-argument
                        // method returns for lalin.
                        icon = R.drawable.ic_lalin_ramailancar;
                        break;
                    }
                }
                // Without this break, control would fall into the bencana case, and that case's
                // default would replace the icon with ic_bencana_hujanbadai.
                break;
            }
            case "bencana":
            {
                //banjir, hujan_badai, longsor, pohon_tumbang
                int iconBencana = -1;
                // Four names give indices 0 to 3; any other name keeps -1.
                switch(subkategori)
                {
                    case "banjir":
                    {
                        iconBencana = 0;
                        break;
                    }
                    case "hujan_badai":
                    {
                        iconBencana = 1;
                        break;
                    }
                    case "longsor":
                    {
                        iconBencana = 2;
                        break;
                    }
                    case "pohon_tumbang":
                    {
                        iconBencana = 3;
                        break;
                    }
                }
                // For example, "longsor" gives index 2 and ic_bencana_longsor, while "gempa" keeps
                // -1 and reaches the default.
                switch (iconBencana)
                {
                    case 0:
                    {
                        icon = R.drawable.ic_bencana_banjir;
                        break;
                    }
                    case 1:
                    {
                        icon = R.drawable.ic_bencana_hujanbadai;
                        break;
                    }
                    case 2:
                    {
                        icon = R.drawable.ic_bencana_longsor;
                        break;
                    }
                    case 3:
                    {
                        icon = R.drawable.ic_bencana_pohontumbang;
                        break;
                    }
                    default:
                    {
                        // The bencana fallback is the hujan_badai icon, which is also what the
                        // one-argument method returns for bencana.
                        icon = R.drawable.ic_bencana_hujanbadai;
                        break;
                    }
                }
                // Each outer case ends in its own break so that the next category's switch never
                // runs.
                break;
            }
            case "umum":
            {
                //jalan_berlubang, jembatan_rusak, kuliner, pak_ogah, pasar_tumpah, perbaikan_jalan, pusat_oleh2, wisata, hiburan

                int iconUmum = -1;
                // The keys are matched literally: "tempat_wisata" is not listed, so it keeps -1
                // and reaches the default, which is also ic_umum_wisata.
                switch(subkategori)
                {
                    case "jalan_berlubang":
                    {
                        iconUmum = 0;
                        break;
                    }
                    case "jembatan_rusak":
                    {
                        iconUmum = 1;
                        break;
                    }
                    case "kuliner":
                    {
                        iconUmum = 2;
                        break;
                    }
                    case "pak_ogah":
                    {
                        iconUmum = 3;
                        break;
                    }
                    case "pasar_tumpah":
                    {
                        iconUmum = 4;
                        break;
                    }
                    case "perbaikan_jalan":
                    {
                        iconUmum = 5;
                        break;
                    }
                    case "pusat_oleh2":
                    {
                        iconUmum = 6;
                        break;
                    }
                    case "hiburan":
                    {
                        iconUmum = 7;
                        break;
                    }
                    case "wisata":
                    {
                        iconUmum = 8;
                        break;
                    }
                }
                // Index 0 to 8 each map to one umum drawable; jembatan_rusak, index 1, maps to
                // ic_umum_jembatan.
                switch (iconUmum)
                {
                    case 0:
                    {
                        icon = R.drawable.ic_umum_jalanberlubang;
                        break;
                    }
                    case 1:
                    {
                        icon = R.drawable.ic_umum_jembatan;
                        break;
                    }
                    case 2:
                    {
                        icon = R.drawable.ic_umum_kuliner;
                        break;
                    }
                    case 3:
                    {
                        icon = R.drawable.ic_umum_paogah;
                        break;
                    }
                    case 4:
                    {
                        icon = R.drawable.ic_umum_pasar;
                        break;
                    }
                    case 5:
                    {
                        icon = R.drawable.ic_umum_perbaikanjalan;
                        break;
                    }
                    case 6:
                    {
                        icon = R.drawable.ic_umum_oleh2;
                        break;
                    }
                    case 7:
                    {
                        icon = R.drawable.ic_umum_hiburan;
                        break;
                    }
                    case 8:
                    {
                        icon = R.drawable.ic_umum_wisata;
                        break;
                    }
                    default:
                    {
                        // The two-argument umum fallback is ic_umum_wisata, so "umum" as a
                        // subcategory also shows it.
                        icon = R.drawable.ic_umum_wisata;
                        break;
                    }
                }
                break;
            }
            case "cuaca":
            {
                //angin, berkabut, cerah, gerimis, hujan, mendung, panas, terik
                int iconCuaca = -1;
                // Eight names give indices 0 to 7; angin is index 0 and maps to ic_cuaca_berangin.
                switch(subkategori)
                {
                    case "angin":
                    {
                        iconCuaca = 0;
                        break;
                    }
                    case "berkabut":
                    {
                        iconCuaca = 1;
                        break;
                    }
                    case "cerah":
                    {
                        iconCuaca = 2;
                        break;
                    }
                    case "gerimis":
                    {
                        iconCuaca = 3;
                        break;
                    }
                    case "hujan":
                    {
                        iconCuaca = 4;
                        break;
                    }
                    case "mendung":
                    {
                        iconCuaca = 5;
                        break;
                    }
                    case "panas":
                    {
                        iconCuaca = 6;
                        break;
                    }
                    case "terik":
                    {
                        iconCuaca = 7;
                        break;
                    }
                }
                // An unlisted name, for example "hujan_badai" under cuaca, keeps -1 and gets
                // ic_cuaca_cerah.
                switch (iconCuaca)
                {
                    case 0:
                    {
                        icon = R.drawable.ic_cuaca_berangin;
                        break;
                    }
                    case 1:
                    {
                        icon = R.drawable.ic_cuaca_berkabut;
                        break;
                    }
                    case 2:
                    {
                        icon = R.drawable.ic_cuaca_cerah;
                        break;
                    }
                    case 3:
                    {
                        icon = R.drawable.ic_cuaca_gerimis;
                        break;
                    }
                    case 4:
                    {
                        icon = R.drawable.ic_cuaca_hujan;
                        break;
                    }
                    case 5:
                    {
                        icon = R.drawable.ic_cuaca_mendung;
                        break;
                    }
                    case 6:
                    {
                        icon = R.drawable.ic_cuaca_panas;
                        break;
                    }
                    case 7:
                    {
                        icon = R.drawable.ic_cuaca_terik;
                        break;
                    }
                    default:
                    {
                        // The cuaca fallback is ic_cuaca_cerah, which is also the one-argument
                        // result for cuaca.
                        icon = R.drawable.ic_cuaca_cerah;
                        break;
                    }
                }
                break;
            }
            case "emotion":
            {
                //marah, antisipasi, jijik, senang, netral, sedih, takut, terkejut, percaya
                int iconEmotion=-1;
                // Nine names give indices 0 to 8, in the order they appear as Category constants
                // from marah to percaya.
                switch (subkategori)
                {
                    case "marah":
                    {
                        iconEmotion = 0;
                        break;
                    }
                    case "antisipasi":
                    {
                        iconEmotion = 1;
                        break;
                    }
                    case "jijik":
                    {
                        iconEmotion = 2;
                        break;
                    }
                    case "senang":
                    {
                        iconEmotion = 3;
                        break;
                    }
                    case "netral":
                    {
                        iconEmotion = 4;
                        break;
                    }
                    case "sedih":
                    {
                        iconEmotion = 5;
                        break;
                    }
                    case "takut":
                    {
                        iconEmotion = 6;
                        break;
                    }
                    case "terkejut":
                    {
                        iconEmotion = 7;
                        break;
                    }
                    case "percaya":
                    {
                        iconEmotion = 8;
                        break;
                    }
                }

                // These drawables are the same ids that Category holds for the emotion constants,
                // so both lookups show the same icon for a given name.
                switch (iconEmotion)
                {
                    case 0:
                    {
                        icon = R.drawable.ic_emo_anger;
                        break;
                    }
                    case 1:
                    {
                        icon = R.drawable.ic_emo_anticipation;
                        break;
                    }
                    case 2:
                    {
                        icon = R.drawable.ic_emo_disgust;
                        break;
                    }
                    case 3:
                    {
                        icon = R.drawable.ic_emo_joy;
                        break;
                    }
                    case 4:
                    {
                        icon = R.drawable.ic_emo_neutral;
                        break;
                    }
                    case 5:
                    {
                        icon = R.drawable.ic_emo_sad;
                        break;
                    }
                    case 6:
                    {
                        icon = R.drawable.ic_emo_scared;
                        break;
                    }
                    case 7:
                    {
                        icon = R.drawable.ic_emo_surprice;
                        break;
                    }
                    case 8:
                    {
                        icon = R.drawable.ic_emo_trust;
                        break;
                    }
                    default:
                    {
                        // An unknown emotion name falls back to ic_emo_joy, the icon that senang
                        // maps to.
                        icon = R.drawable.ic_emo_joy;
                        break;
                    }
                }
                break;
            }
        }
        // Each category case sets icon in every branch of its inner switch, so only an unmatched
        // kategori returns the launcher icon.
        return icon ;
    }
    /**
     * Returns one icon per category with no subcategory. For lalin, bencana, cuaca and emotion it
     * equals that category's two-argument fallback; for umum it returns ic_umum_jembatan.
     */
    public static int getIconKejadian(String kategori)
    {
        //kategori = lalin, bencana, umum, cuaca, emotion
        int icon = R.drawable.ic_launcher;
        // A null kategori throws NullPointerException; any other unmatched string returns the
        // launcher icon.
        switch (kategori)
        {
            case "lalin":
            {
                icon = R.drawable.ic_lalin_ramailancar;
                break;
            }
            case "bencana":
            {
                icon = R.drawable.ic_bencana_hujanbadai;
                break;
            }
            case "umum":
            {
                // This is the same drawable the two-argument method gives for the jembatan_rusak
                // subcategory.
                icon = R.drawable.ic_umum_jembatan;
                break;
            }
            case "cuaca":
            {
                icon = R.drawable.ic_cuaca_cerah;
                break;
            }
            case "emotion":
            {
                icon = R.drawable.ic_emo_joy;
                break;
            }
        }

        // The result is a drawable id from R, ready to be used where a resource id is expected.
        return icon;
    }
}
