/*
 * Two enums that share the same 36 constant names in the same order. Category ties each name to an
 * icon resource id, and the nested SubCategory ties it to a label string. Because the names and
 * ordinals match, a Category's name() can be passed to SubCategory.valueOf, or its ordinal used to
 * index SubCategory.values(), to get the label for the same entry. The ids are fixed when the enum
 * is initialized and are read back through getResouce.
 */
package com.valdedex.lib.map;

import com.valdedex.metrotv.R;

public enum Category
{
    /**
     * Entries up to longsor use mipmap resources; several have resource names that differ from the
     * constant, such as jembatan_rusak and jembatan.
     */
    angin(R.mipmap.angin),
    berkabut(R.mipmap.berkabut),
    cerah(R.mipmap.cerah),
    gerimis(R.mipmap.gerimis),
    hujan(R.mipmap.hujan),
    mendung(R.mipmap.mendung),
    panas(R.mipmap.panas),
    terik(R.mipmap.terik),
    jalan_berlubang(R.mipmap.jalan_berlubang),
    jembatan_rusak(R.mipmap.jembatan),
    kuliner(R.mipmap.kuliner),
    pak_ogah(R.mipmap.pak_ogah),
    pasar_tumpah(R.mipmap.pasar),
    perbaikan_jalan(R.mipmap.perbaikan_jalan),
    hiburan(R.mipmap.hiburan),
    pusat_oleh2(R.mipmap.pusat_oleh2),
    tempat_wisata(R.mipmap.wisata),
    /**
     * umum shares the wisata mipmap with tempat_wisata, so both constants return the same id.
     */
    umum(R.mipmap.wisata),
    kecelakaan(R.mipmap.kecelakaan),
    lancar(R.mipmap.lancar),
    macet(R.mipmap.macet),
    padat_merayap(R.mipmap.padat_merayap),
    ramai_lancar(R.mipmap.ramai_lancar),
    banjir(R.mipmap.banjir),
    hujan_badai(R.mipmap.hujan_badai),
    pohon_tumbang(R.mipmap.pohon_tumbang),
    longsor(R.mipmap.tanah_longsor),
    /**
     * From marah on, the ids come from drawable resources; they are the same emotion drawables
     * that IconSelector returns for these names.
     */
    marah(R.drawable.ic_emo_anger),
    antisipasi(R.drawable.ic_emo_anticipation),
    jijik(R.drawable.ic_emo_disgust),
    senang(R.drawable.ic_emo_joy),
    netral(R.drawable.ic_emo_neutral),
    sedih(R.drawable.ic_emo_sad),
    takut(R.drawable.ic_emo_scared),
    terkejut(R.drawable.ic_emo_surprice),
    percaya(R.drawable.ic_emo_trust);

    private final int mResource;

    private Category(int resource)
    {
        mResource = resource;
    }

    public int getResouce()
    {
        return mResource;
    }

    /**
     * Any constant added to Category needs a matching constant here at the same position, or name
     * lookups and ordinal alignment between the two enums stop holding.
     */
    public enum SubCategory
    {
        angin("Cuaca Berangin"),
        berkabut("Berkabut"),
        cerah("Cuaca Cerah"),
        gerimis("Hujan Gerimis"),
        hujan("Hujan"),
        mendung("Mendung"),
        panas("Cuaca Panas"),
        terik("Cuaca Panas Terik"),
        jalan_berlubang("Jalan Berlubang"),
        jembatan_rusak("Jembatan Rusak"),
        kuliner("Tempat Kuliner"),
        pak_ogah("Pak Ogah"),
        pasar_tumpah("Pasar Tumpah"),
        perbaikan_jalan("Perbaikan Jalan"),
        hiburan("Tempat Hiburan"),
        pusat_oleh2("Pusat Oleh-oleh"),
        tempat_wisata("Tempat Wisata"),
        umum("Umum"),
        kecelakaan("Kecelakaan"),
        lancar("Lancar"),
        macet("Macet"),
        padat_merayap("Padat Merayap"),
        ramai_lancar("Ramai Lancar"),
        banjir("Banjir"),
        hujan_badai("Hujan Badai"),
        pohon_tumbang("Pohon TUmbang"),
        longsor("Tanah Longsor"),
        marah("Marah"),
        antisipasi("Antisipasi"),
        jijik("Jijik"),
        senang("Senang"),
        netral("Netral"),
        sedih("Sedih"),
        takut("Takut"),
        terkejut("Terkejut"),
        percaya("Percaya");

        private final String subCat;

        SubCategory(String subCat)
        {
            this.subCat = subCat;
        }

        /**
         * Returns the label as written in the constant, including its capitalization.
         */
        public String getSubCat()
        {
            return subCat;
        }
    }
}
