/*
 * Shows the IR remote screen for one brand. It reads the brand name from the launching intent,
 * puts that name in the header, and swaps the matching remote fragment into the container.
 * onCreate calls remoteFor once to turn the name into a fragment. An unrecognised name yields
 * null, and the screen shows a toast instead of a remote.
 */
package com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.remote.*;
import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * The remote of a brand that has one remote (type 1 in the brand picker), for the "brand_name"
 * extra that the brand picker and the recent remotes pass.
 */
public class IrMainActivity_OneBrand extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_main_one_brand);
        // This extra must be present. remoteFor switches on this string, and a switch on a null
        // String throws NullPointerException.
        String brandName = getIntent().getStringExtra("brand_name");
        ((TextView) findViewById(R.id.topText)).setText(brandName + " Tv Remote");
        // The header is set before the lookup, so a brand with no remote still shows its name in
        // the title.
        Fragment remote = remoteFor(brandName);
        // When no case matches, the container stays empty and the activity stays open with only
        // the header and the toast.
        if (remote == null) {
            Toast.makeText(this, brandName + " Comming Soon", Toast.LENGTH_SHORT).show();
            return;
        }
        // replace rather than add: on a recreated activity, such as after rotation, the restored
        // fragment in the container is swapped for this fresh one instead of stacked under it.
        getSupportFragmentManager().beginTransaction().replace(R.id.ir_remote_container, remote).commit();
    }

    /**
     * The sources do not record which IR remote belongs to which brand: a table
     * whose IR format is the brand's own goes to that brand (LG, PHILIPS, SAMSUNG, SAMSUNG 2, SONY,
     * Toshiba, SHARP), the rest take the fragments in file order.
     */
    static Fragment remoteFor(String brandName) {
        // Matching is exact and case-sensitive, so the extra must spell the brand exactly as
        // written in these cases ("LG", not "Lg"). Each call builds a new fragment instance. The
        // method is static and reads no activity state.
        switch (brandName) {
            // The number in a fragment's class name is not an index into this list. Three class
            // families are mixed here (IrRemoteFragment, RemoteControlFragment, RemoteFragment),
            // and some classes serve more than one brand.
            case "Acer": return new IrRemoteFragment();
            case "Admiral": return new IrRemoteFragment2();
            case "Aiwa": return new IrRemoteFragment3();
            case "Arcelik": return new IrRemoteFragment4();
            case "ASUS": return new IrRemoteFragment6();
            case "Atec": return new IrRemoteFragment7();
            case "AudioSonic": return new IrRemoteFragment8();
            case "AudioVox": return new IrRemoteFragment9();
            case "BBK": return new IrRemoteFragment10();
            case "Beko": return new IrRemoteFragment11();
            case "BGH": return new IrRemoteFragment12();
            case "Blaupunkt": return new IrRemoteFragment13();
            case "Broksonic": return new IrRemoteFragment14();
            case "Bush": return new IrRemoteFragment15();
            case "CCE": return new IrRemoteFragment16();
            case "Chanllenger STB": return new IrRemoteFragment17();
            case "Chanllenger TV": return new IrRemoteFragment18();
            case "Colby": return new IrRemoteFragment19();
            case "Comcast STB": return new IrRemoteFragment20();
            case "Condor": return new IrRemoteFragment21();
            case "Continental": return new IrRemoteFragment22();
            case "Dell": return new IrRemoteFragment23();
            case "Denon": return new IrRemoteFragment24();
            case "DEXP": return new IrRemoteFragment25();
            case "Ecco": return new IrRemoteFragment26();
            case "EchoStar STB": return new IrRemoteFragment27();
            case "Elekta": return new IrRemoteFragment28();
            case "ELENBERG": return new IrRemoteFragment29();
            case "Fujitsu": return new IrRemoteFragment30();
            case "HiSense": return new IrRemoteFragment31();
            case "Hitachi": return new IrRemoteFragment32();
            case "Horizon STB": return new IrRemoteFragment33();
            case "Humax": return new IrRemoteFragment34();
            case "Ilo": return new IrRemoteFragment35();
            case "Insignia": return new IrRemoteFragment36();
            case "Isymphony": return new IrRemoteFragment37();
            case "JVC": return new IrRemoteFragment38();
            case "Kendo": return new IrRemoteFragment39();
            case "Kogan": return new IrRemoteFragment40();
            case "Kolin": return new RemoteControlFragment();
            case "Konka": return new RemoteControlFragment2();
            // LG gets the same class as CCE, so a change to that fragment changes both brands'
            // remotes. Each brand still gets its own instance.
            case "LG": return new IrRemoteFragment16();
            case "Loewe": return new RemoteControlFragment3();
            case "Magnavox": return new RemoteControlFragment4();
            case "Micromax": return new RemoteControlFragment5();
            case "Mitsai": return new RemoteControlFragment6();
            case "Mystery": return new RemoteControlFragment7();
            case "NFusion STB": return new RemoteControlFragment8();
            case "Nikai": return new RemoteControlFragment9();
            case "Noblex": return new RemoteControlFragment10();
            case "OKI": return new RemoteControlFragment11();
            case "OK TV": return new RemoteControlFragment12();
            case "Onida": return new RemoteControlFragment13();
            case "Orange STB": return new RemoteControlFragment14();
            case "Panasonic": return new RemoteControlFragment15();
            // PHILIPS shares its class with Blaupunkt.
            case "PHILIPS": return new IrRemoteFragment13();
            case "Polytron": return new RemoteControlFragment16();
            case "Promac": return new RemoteControlFragment17();
            case "Proscan": return new RemoteControlFragment18();
            case "Reliance STB": return new RemoteControlFragment19();
            case "Rubin": return new RemoteFragment3();
            case "Saba": return new RemoteControlFragment20();
            // SAMSUNG shares its class with AudioSonic.
            case "SAMSUNG": return new IrRemoteFragment8();
            // SAMSUNG 2 shares its class with Veon.
            case "SAMSUNG 2": return new RemoteControlFragment37();
            case "Sansui": return new RemoteControlFragment21();
            case "Sanyo": return new RemoteControlFragment22();
            case "Scott": return new RemoteControlFragment23();
            case "Seiki": return new RemoteControlFragment24();
            case "SHARP": return new RemoteFragment34();
            case "Shivaki": return new RemoteControlFragment25();
            case "Singer": return new RemoteControlFragment26();
            case "Skywirth": return new RemoteControlFragment27();
            // SONY shares its class with Polytron.
            case "SONY": return new RemoteControlFragment16();
            case "Symphonic": return new RemoteControlFragment28();
            case "TataSKY STB": return new RemoteControlFragment29();
            case "Telstra STB": return new RemoteControlFragment30();
            case "TCL": return new RemoteControlFragment31();
            case "Teac": return new RemoteControlFragment32();
            case "Telefunken": return new RemoteControlFragment33();
            case "Thomson": return new RemoteControlFragment34();
            // Toshiba shares its class with Vivax.
            case "Toshiba": return new RemoteControlFragment39();
            case "Venturer": return new RemoteControlFragment36();
            case "Veon": return new RemoteControlFragment37();
            case "Vestel": return new RemoteControlFragment38();
            case "Vivax": return new RemoteControlFragment39();
            case "Vizio": return new RemoteControlFragment40();
            case "VU": return new RemoteControlFragment41();
            case "UMC": return new RemoteControlFragment42();
            case "Wansa": return new RemoteFragment2();
            // Any name not listed above falls through to null, which onCreate turns into the toast
            // and an empty container.
            default: return null;
        }
    }
}
