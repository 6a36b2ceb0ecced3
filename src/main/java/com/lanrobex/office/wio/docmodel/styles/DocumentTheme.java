package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.color.ThemeColorScheme;
import com.lanrobex.office.wio.docmodel.color.ThemeColors;
import com.lanrobex.office.wio.docmodel.color.ThemeColors.ThemeColorName;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public final class DocumentTheme implements Serializable {

    /**
     * Maps a language_REGION key such as "sr_RS" to a four-letter script code such as "Cyrl". It
     * is filled once by the static initializer at the end of the class and is not changed anywhere
     * else in this class.
     */
    private static final Map<String, String> scriptByLocale = new HashMap<String, String>();

    /**
     * Returns the color scheme held by this theme. A theme made by ThemeBuilder.build() holds the
     * builder's ThemeColorScheme, which the builder creates when it is constructed.
     */
    @Nonnull
    public final ThemeColors getColorScheme() {
        return colorScheme;
    }

    private ThemeColors colorScheme;
    private Map<String, String> majorFontNames;
    private Map<String, String> minorFontNames;
    private List<LineProperty> shapeTypes;
    private List<Fill> fillShapes;
    private List<Fill> lineShapes;

    /**
     * Private so that instances come only from ThemeBuilder.build(), which assigns every field.
     */
    private DocumentTheme() {
    }

    /** Builder for {@link DocumentTheme}. */
    public static final class ThemeBuilder {
        /** Maps ThemeColorName ordinals to the case numbers used in setColor. */
        private static int[] colorIndexCache = null;

        private ThemeColorScheme colorSchemeBuilder = new ThemeColorScheme();
        private Map<String, String> majorFontNames = new HashMap<String, String>();
        private Map<String, String> minorFontNames = new HashMap<String, String>();
        private List<LineProperty> shapeTypes = new ArrayList<LineProperty>();
        private List<Fill> fillShapes = new ArrayList<Fill>();
        private List<Fill> lineShapes = new ArrayList<Fill>();

        /**
         * Builds the ordinal-to-case table on first use and keeps it in colorIndexCache for later
         * calls. The table is sized from ThemeColorName.values(), so every enum constant has a
         * slot. Constants not listed below keep the default 0, which matches no case in setColor.
         */
        private static int[] colorIndexMap() {
            // The cache is read once into a local, and the method works only on that local. The
            // static field is assigned only after every slot is filled.
            int[] tempArray = colorIndexCache;

            if (tempArray == null) {
                tempArray = new int[ThemeColorName.values().length];

                // The numbers are switch labels for setColor, not ordinals. Renumbering here
                // requires the same change to the case labels in setColor, or colors will go to
                // the wrong setter.
                tempArray[ThemeColors.ThemeColorName.Accent1.ordinal()] = 1;
                tempArray[ThemeColors.ThemeColorName.Accent2.ordinal()] = 2;
                tempArray[ThemeColors.ThemeColorName.Accent3.ordinal()] = 3;
                tempArray[ThemeColors.ThemeColorName.Accent4.ordinal()] = 4;
                tempArray[ThemeColors.ThemeColorName.Accent5.ordinal()] = 5;
                tempArray[ThemeColors.ThemeColorName.Accent6.ordinal()] = 6;
                tempArray[ThemeColors.ThemeColorName.Text1.ordinal()] = 7;
                tempArray[ThemeColors.ThemeColorName.Text2.ordinal()] = 8;
                tempArray[ThemeColors.ThemeColorName.Background1.ordinal()] = 9;
                tempArray[ThemeColors.ThemeColorName.Background2.ordinal()] = 10;
                // Light1, Light2, Dark1 and Dark2 get 11 to 14. In setColor, 11 calls setLight1, 12
                // calls setLight2, 13 calls setDark1 and 14 calls setDark2.
                tempArray[ThemeColors.ThemeColorName.Light1.ordinal()] = 11;
                tempArray[ThemeColors.ThemeColorName.Light2.ordinal()] = 12;
                tempArray[ThemeColors.ThemeColorName.Dark1.ordinal()] = 13;
                tempArray[ThemeColors.ThemeColorName.Dark2.ordinal()] = 14;
                tempArray[ThemeColors.ThemeColorName.HyperlinkFollowed.ordinal()] = 15;
                tempArray[ThemeColors.ThemeColorName.Hyperlink.ordinal()] = 16;
                tempArray[ThemeColors.ThemeColorName.StyleColor.ordinal()] = 17;
                tempArray[ThemeColors.ThemeColorName.TextColor.ordinal()] = 18;
                colorIndexCache = tempArray;
            }
            return tempArray;
        }

        /**
         * Stores colorValue in the scheme slot chosen by colorName's case number and returns this,
         * so calls can be chained. A name that maps to 7 to 10, 17 or 18 matches no case, and the
         * call leaves the scheme unchanged. colorName must not be null, because its ordinal() is
         * read before any lookup.
         */
        public final ThemeBuilder setColor(ThemeColorName colorName, ColorValue colorValue) {
            // The switch goes through colorIndexMap() rather than switching on the enum directly.
            // Each case therefore depends on the number assigned in that table, not on the enum's
            // declaration order.
            switch (colorIndexMap()[colorName.ordinal()]) {
            case 1:
                colorSchemeBuilder.setAccent1(colorValue);
                break;
            case 2:
                colorSchemeBuilder.setAccent2(colorValue);
                break;
            case 3:
                colorSchemeBuilder.setAccent3(colorValue);
                break;
            case 4:
                colorSchemeBuilder.setAccent4(colorValue);
                break;
            case 5:
                colorSchemeBuilder.setAccent5(colorValue);
                break;
            case 6:
                colorSchemeBuilder.setAccent6(colorValue);
                break;
            // Case 11 is Light1's number in colorIndexMap, and it calls setLight1. Cases 12 to 14
            // follow the same mapping, described at the Light1 line in colorIndexMap.
            case 11:
                colorSchemeBuilder.setLight1(colorValue);
                break;
            case 12:
                colorSchemeBuilder.setLight2(colorValue);
                break;
            case 13:
                colorSchemeBuilder.setDark1(colorValue);
                break;
            case 14:
                colorSchemeBuilder.setDark2(colorValue);
                break;
            case 15:
                colorSchemeBuilder.setFollowedHyperlink(colorValue);
                break;
            case 16:
                colorSchemeBuilder.setHyperlink(colorValue);
                break;
            }
            return this;
        }

        /**
         * Creates a theme that holds the builder's own scheme, maps and lists rather than copies
         * of them. A setColor call made after build() still changes the scheme of any theme
         * already built from this builder.
         */
        public final DocumentTheme build() {
            DocumentTheme theme = new DocumentTheme();
            theme.colorScheme = colorSchemeBuilder;
            theme.majorFontNames = majorFontNames;
            theme.minorFontNames = minorFontNames;
            theme.shapeTypes = shapeTypes;
            theme.fillShapes = fillShapes;
            theme.lineShapes = lineShapes;
            return theme;
        }
    }

    static {
        // Entries are added with HashMap.put, so a later put for a key replaces the earlier value.
        // Where a key appears more than once below, the last put for that key sets the value that
        // is kept.
        scriptByLocale.put("aa_ET", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ab_GE", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ady_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("af_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ak_GH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("am_ET", "Ethi"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_EG", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("as_IN", "Beng"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ast_ES", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("av_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ay_BO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("az_AZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("az_IR", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("az_IR", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ba_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("be_BY", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bg_BG", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bi_VU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bn_BD", "Beng"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bo_CN", "Tibt"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bs_BA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ca_ES", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ce_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ceb_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ch_GU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("chk_FM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("crk_CA", "Cans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("cs_CZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("cwd_CA", "Cans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("cy_GB", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("da_DK", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("de_DE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("dv_MV", "Thaa"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("dz_BT", "Tibt"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ee_GH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("efi_NG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("el_GR", "Grek"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("en_US", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_ES", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("et_EE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("eu_ES", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fa_IR", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fi_FI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fil_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fj_FJ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fo_FO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_FR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fur_IT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fy_NL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ga_IE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gaa_GH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gag_MD", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gd_GB", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gil_KI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gl_ES", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gn_PY", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gsw_CH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gu_IN", "Gujr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ha_NG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ha_SD", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ha_SD", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("haw_US", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("he_IL", "Hebr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hi_IN", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hil_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ho_PG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hr_HR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ht_HT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hu_HU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hy_AM", "Armn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("id_ID", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ig_NG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ii_CN", "Yiii"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ilo_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("inh_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("is_IS", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("it_IT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("iu_CA", "Cans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ja_JP", "Jpan"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("jv_ID", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ka_GE", "Geor"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kaj_NG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kam_KE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kbd_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kha_IN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kk_KZ", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kl_GL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("km_KH", "Khmr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kn_IN", "Knda"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ko_KR", "Kore"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("koi_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kok_IN", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kos_FM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kpe_LR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kpv_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("krc_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ks_IN", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ku_IQ", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ku_TR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ku_TR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kum_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ky_KG", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("la_VA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lah_PK", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lb_LU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lbe_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lez_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ln_CD", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lo_LA", "Laoo"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lt_LT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lv_LV", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mai_IN", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mdf_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mdh_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mg_MG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mh_MH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mi_NZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mk_MK", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ml_IN", "Mlym"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mn_MN", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mn_CN", "Mong"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mn_CN", "Mong"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mr_IN", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ms_MY", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mt_MT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("my_MM", "Mymr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("myv_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("na_NR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nb_NO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ne_NP", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("niu_NU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nl_NL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nn_NO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nr_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nso_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ny_MW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("oc_FR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("om_ET", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("or_IN", "Orya"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("os_GE", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pa_IN", "Guru"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pa_PK", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pa_PK", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pag_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pap_AN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pau_PW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pl_PL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pon_FM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ps_AF", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_BR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("qu_PE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("rm_CH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("rn_BI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ro_RO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ru_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("rw_RW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sa_IN", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sah_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sat_IN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sd_IN", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("se_NO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sg_CF", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("si_LK", "Sinh"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sid_ET", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sk_SK", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sl_SI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sm_WS", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("so_SO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sq_AL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sr_RS", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sr_ME", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ss_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("st_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("su_ID", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sv_SE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sw_TZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("swb_KM", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ta_IN", "Taml"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("te_IN", "Telu"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tet_TL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tg_TJ", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("th_TH", "Thai"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ti_ET", "Ethi"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tig_ER", "Ethi"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tk_TM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tkl_TK", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tl_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tn_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("to_TO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tpi_PG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tr_TR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("trv_TW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ts_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tsg_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tt_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tts_TH", "Thai"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tvl_TV", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tw_GH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ty_PF", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tyv_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("udm_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ug_CN", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("uk_UA", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("uli_FM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        // A second run of entries starts here and repeats many keys from above. For each key, the
        // value given by the last put wins.
        scriptByLocale.put("en_US", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ca_AD", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_AE", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fa_AF", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sq_AL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hy_AM", "Armn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pap_AN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_AO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_AR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sm_AS", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("de_AT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nl_AW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sv_AX", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("az_AZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_EG", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ug_CN", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_DJ", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_ER", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_IL", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ur_IN", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ur_PK", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hy_AM", "Armn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bs_BA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bn_BD", "Beng"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nl_BE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_BF", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bg_BG", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_BH", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("rn_BI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_BJ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_BL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ms_BN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_BO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_BR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("dz_BT", "Tibt"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("be_BY", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bn_BD", "Beng"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sw_CD", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_CF", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_CG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("de_CH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_CI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_CL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_CM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_CN", "Hans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_CO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_CR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_CU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_CV", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("el_CY", "Grek"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("cs_CZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("crk_CA", "Cans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ru_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sr_BA", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ab_GE", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("de_DE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("aa_DJ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("da_DK", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_DO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_DZ", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hi_IN", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_EC", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("et_EE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_EG", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_EH", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ti_ER", "Ethi"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_ES", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("am_ET", "Ethi"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fi_FI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fj_FJ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("chk_FM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fo_FO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_FR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_GA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ka_GE", "Geor"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_GF", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ak_GH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kl_GL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_GN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_GP", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_GQ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("el_GR", "Grek"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_GT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_GW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ka_GE", "Geor"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("el_GR", "Grek"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gu_IN", "Gujr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pa_IN", "Guru"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_HK", "Hant"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_HN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hr_HR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ht_HT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hu_HU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_CN", "Hans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_CN", "Hans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_TW", "Hant"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("he_IL", "Hebr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("id_ID", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("he_IL", "Hebr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("hi_IN", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_IQ", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fa_IR", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("is_IS", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("it_IT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_JO", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ja_JP", "Jpan"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ja_JP", "Jpan"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ky_KG", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("km_KH", "Khmr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_KM", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ko_KP", "Kore"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ko_KR", "Kore"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_KW", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ru_KZ", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("km_KH", "Khmr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("kn_IN", "Knda"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ko_KR", "Kore"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lo_LA", "Laoo"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_LB", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("de_LI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("si_LK", "Sinh"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("st_LS", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lt_LT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_LU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lv_LV", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_LY", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("lo_LA", "Laoo"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("za_CN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tr_CY", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_DZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("aa_ER", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_KM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_MA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sq_MK", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_SY", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_TN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_MA", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_MC", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ro_MD", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sr_ME", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_MF", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mg_MG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mh_MH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mk_MK", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_ML", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("my_MM", "Mymr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mn_MN", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_MO", "Hant"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_MQ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_MR", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mt_MT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("dv_MV", "Thaa"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ny_MW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_MX", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ms_MY", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_MZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ml_IN", "Mlym"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("mn_CN", "Mong"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("my_MM", "Mymr"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_NC", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ha_NE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_NI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nl_NL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nb_NO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ne_NP", "Deva"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("niu_NU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_OM", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("or_IN", "Orya"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_PA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_PE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_PF", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tpi_PG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fil_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ur_PK", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pl_PL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_PM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_PR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_PS", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_PT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pau_PW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("gn_PY", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_QA", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_RE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ro_RO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sr_RS", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ru_RU", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("rw_RW", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_SA", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_SD", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sv_SE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sl_SI", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nb_SJ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sk_SK", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("it_SM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_SN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("so_SO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("nl_SR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_ST", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_SV", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_SY", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("si_LK", "Sinh"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_TD", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_TG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("th_TH", "Thai"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tg_TJ", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("pt_TL", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tk_TM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_TN", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("to_TO", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tr_TR", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("tvl_TV", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_TW", "Hant"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sw_TZ", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ta_IN", "Taml"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("te_IN", "Telu"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("dv_MV", "Thaa"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("th_TH", "Thai"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bo_CN", "Tibt"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("uk_UA", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sw_UG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_UY", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("uz_UZ", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("la_VA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("es_VE", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("vi_VN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("bi_VU", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_WF", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("sm_WS", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ar_YE", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("fr_YT", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ii_CN", "Yiii"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ur_PK", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("uz_UZ", "Cyrl"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("uz_AF", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("uz_AF", "Arab"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("ve_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("vi_VN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("wal_ET", "Ethi"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("war_PH", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("wo_SN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("xh_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("yap_FM", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("yo_NG", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("za_CN", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_CN", "Hans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_HK", "Hant"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_CN", "Hans"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_TW", "Hant"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_MO", "Hant"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zh_TW", "Hant"); //$NON-NLS-1$ //$NON-NLS-2$
        scriptByLocale.put("zu_ZA", "Latn"); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
