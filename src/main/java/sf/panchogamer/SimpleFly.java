/*
 * Implements a Bukkit plugin with a single /fly command that toggles a player's permission to fly.
 * The command can also switch flight on or off for every online player, reload the config, disable
 * the plugin or print help. All message texts and permission nodes come from the plugin's config.
 * Message templates are read into fields when the instance is built. onCommand colour-translates
 * them and fills in the sender's name on each call, then picks a branch by argument count and the
 * first argument.
 */
package sf.panchogamer;

import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleFly extends JavaPlugin{
	
	
	   	
		/**
		 * Reassigned from Bukkit.getOnlinePlayers() on each all-on or all-off call and read only
		 * within that call.
		 */
		private Collection <? extends Player> onlineplayer;

		/**
		 * Set true in onEnable; the disable subcommand acts only while it is true.
		 */
		private boolean enabled = false;
		
		/**
		 * These templates are read once, when the instance is constructed. The reload subcommand
		 * does not reassign them, so they keep those first values.
		 */
		String pref = getConfig().getString("Messages.Prefix");
		String nprm = getConfig().getString("Messages.No Permissions");
		String noccmd = getConfig().getString("Messages.No Console Cmd");
		String ukp = getConfig().getString("Messages.Uknown Player");
		String ukcmd = getConfig().getString("Messages.Uknown Command");
		String mDisabled = getConfig().getString("Fly.Messages.disabled");
		String mssEnabled = getConfig().getString("Fly.Messages.enabled");
		String mallOn = getConfig().getString("Fly.Messages.All On");
		String mallOff = getConfig().getString("Fly.Messages.All Off");
		String mDisabledPlugin = getConfig().getString("Fly.Messages.Disabled-Plugin");
		
		
		public void onEnable(){
		
			
			loadConfig();
			saveConfig();
			enabled = true;
		    
		}

		
	
		   
			@Override
			public boolean onCommand(CommandSender s, Command cmd, String label, String[] args){
				
				// Each template has its '&' colour codes translated and %player% replaced with the
				// sender's name. So "&aHi %player%" sent by Steve becomes a green "Hi Steve".
				final String prefijo =  ChatColor.translateAlternateColorCodes('&', pref)
						.replaceAll("%player%", s.getName());
				final String NoPerm = ChatColor.translateAlternateColorCodes('&', nprm)
						.replaceAll("%player%", s.getName());
				final String NoCC =	ChatColor.translateAlternateColorCodes('&', noccmd)
						.replaceAll("%player%", s.getName());
				final String up =	ChatColor.translateAlternateColorCodes('&', ukp)
						.replaceAll("%player%", s.getName());
				final String ucmd =	ChatColor.translateAlternateColorCodes('&', ukcmd)
						.replaceAll("%player%", s.getName());
				final String mOn = ChatColor.translateAlternateColorCodes('&', mssEnabled)
						.replaceAll("%player%", s.getName());
				final String mOff = ChatColor.translateAlternateColorCodes('&', mDisabled)
						.replaceAll("%player%", s.getName());
				final String maOn = ChatColor.translateAlternateColorCodes('&', mallOn)
						.replaceAll("%player%", s.getName());
				final String maOff = ChatColor.translateAlternateColorCodes('&', mallOff)
						.replaceAll("%player%", s.getName());
				final String disabledPlugin = ChatColor.translateAlternateColorCodes('&', mDisabledPlugin)
						.replaceAll("%player%", s.getName());

				
				
				
				// Any other command falls through to return false.
				if(cmd.getName().equalsIgnoreCase("fly")) {
					
				
				
				
					
					if (args.length == 0) {
						
							if (s instanceof Player){
								// The permission node is looked up in the config on every call,
								// and operators pass regardless of the node.
								if (s.hasPermission(getConfig().getString("Fly.Permissions.toggle")) || s.isOp()){
								Player player = (Player)s;
								
										
									if (player.getAllowFlight() == false){
										player.setAllowFlight(true);
										s.sendMessage(prefijo + mOn);	
										
									}else{
										
										player.setAllowFlight(false);
										s.sendMessage(prefijo + mOff);	
										
									}
							}else{
										
										s.sendMessage(prefijo + NoPerm);
										
							}			
								
							
							}else{
							
								// A console sender with no arguments gets the no-console-command
								// message, because only a player can toggle their own flight.
								s.sendMessage(prefijo + NoCC);
							
							}
						
							return true;
						
					}else if (args.length == 1) {
						// The first argument is matched case-insensitively against the fixed
						// subcommands in order. Only when none match is it treated as a player
						// name.
						if (args[0].equalsIgnoreCase("all-on")){
							
							if (s.hasPermission(getConfig().getString("Fly.Permissions.all")) || s.isOp()){
								
								onlineplayer = Bukkit.getOnlinePlayers();

								// With nobody online, the sender gets the unknown-player message
								// and nothing is broadcast.
								if (onlineplayer.isEmpty()){
									s.sendMessage(prefijo + up);
								}else{
									for(int i = 0; i < onlineplayer.size(); i++){
										
										Player player = Iterables.get(onlineplayer, i);
										player.setAllowFlight(true);
									}
									
									// The broadcast goes to the whole server without the prefix.
									Bukkit.getServer().broadcastMessage(maOn);
									return true;
								}
							}else{
								
								s.sendMessage(prefijo + NoPerm);
							}
							return true;
						
						}else if (args[0].equalsIgnoreCase("all-off")){
							
							if (s.hasPermission(getConfig().getString("Fly.Permissions.all")) || s.isOp()){
								
								onlineplayer = Bukkit.getOnlinePlayers();

								if (onlineplayer.isEmpty()){
									s.sendMessage(prefijo + up);
								}else{
									for(int i = 0; i < onlineplayer.size(); i++){
										
										Player player = Iterables.get(onlineplayer, i);
										player.setAllowFlight(false);
									}
									
									Bukkit.getServer().broadcastMessage(maOff);
									return true;
								}
							}else{
								
								s.sendMessage(prefijo + NoPerm);
							}
							return true;
						
						}else if ((args[0].equalsIgnoreCase("reload")) || (args[0].equalsIgnoreCase("rl"))){
							
							if (s.hasPermission(getConfig().getString("Fly.Permissions.reload")) || s.isOp()){
							
								// The config is reloaded from disk first, so the two confirmation
								// messages below are read from the fresh config rather than the
								// cached fields.
								reloadConfig();
								s.sendMessage(prefijo + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Fly.Messages.ReloadedConfig")));
								saveConfig();
								s.sendMessage(prefijo + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Fly.Messages.SavedConfig")));
														
							}else{
								
								s.sendMessage(prefijo + NoPerm);
							}
							return true;
							
						}else if (args[0].equalsIgnoreCase("disable")){
							
							if (s.hasPermission(getConfig().getString("Fly.Permissions.disable")) || s.isOp()){
								
								// A second disable while the flag is true would call disablePlugin
								// again. The check keeps it to plugins still marked enabled.
								if (enabled == true){
									s.sendMessage(prefijo + disabledPlugin);
									Bukkit.getPluginManager().disablePlugin(this);
								}
								
							}else{
							
								s.sendMessage(prefijo + NoPerm);
							}
							return true;
							
						}else if (args[0].equalsIgnoreCase("help")){
							
							if ((s.hasPermission(getConfig().getString("Fly.Permissions.help")) || s.isOp())){
								
								// Help lines are sent as listed, colour-translated but without the
								// prefix or %player% substitution.
								List <String> helpL = getConfig().getStringList("Fly.Messages.Help");
								
								for(int i = 0; i < helpL.size(); i ++){
									s.sendMessage(ChatColor.translateAlternateColorCodes('&', helpL.get(i)));

									}
						
							}else{
								s.sendMessage(prefijo + NoPerm);
								
								return true;
							}
							return true;
							
						}else if ((s.hasPermission(getConfig().getString("Fly.Permissions.fly-others")) || s.isOp())){
								
								Player p = Bukkit.getServer().getPlayer(args[0]);
									
								
								// getPlayer returns null when no online player matches. The sender
								// then gets the unknown-player message.
								if ((p != null)){
								if (p.getAllowFlight() == false){
									p.setAllowFlight(true);
									p.sendMessage(prefijo + mOn);
									// The target and the sender receive the same on or off
									// message.
									s.sendMessage(prefijo + mOn);
									
								}else{
									p.setAllowFlight(false);
									p.sendMessage(prefijo + mOff);
									s.sendMessage(prefijo + mOff);
									
								}
									
								}else{
								
										s.sendMessage(prefijo + up);
									}return true;

						}else{
							
							// Without the fly-others permission, an unrecognised argument gets the
							// no-permission message instead of a player lookup.
							s.sendMessage(prefijo + NoPerm);
						}
						return true;
				
					}
				}	
			// Reached for other commands and for /fly with two or more arguments. Returning false
			// makes Bukkit show the command's usage text.
			return false;	
			}
		
		private void loadConfig(){
			// copyDefaults merges keys from the bundled default config into the loaded one. Saving
			// and then reloading writes the merged result to disk and re-reads it.
			getConfig().options().copyDefaults(true);
			saveConfig();
			reloadConfig();
		}
		
		
}
